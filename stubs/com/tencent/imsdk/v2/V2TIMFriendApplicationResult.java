/*
 * Stand-in for the IM SDK: the friend applications of the logged-in user.
 */
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMFriendApplicationResult {
    private final int unreadCount;
    private final List<V2TIMFriendApplication> friendApplicationList;

    V2TIMFriendApplicationResult(int unreadCount, List<V2TIMFriendApplication> friendApplicationList) {
        this.unreadCount = unreadCount;
        this.friendApplicationList = friendApplicationList;
    }

    /**
     * This counts every listed application; the public SDK counts only the unread ones.
     */
    public int getUnreadCount() {
        return unreadCount;
    }

    public List<V2TIMFriendApplication> getFriendApplicationList() {
        return friendApplicationList;
    }
}
