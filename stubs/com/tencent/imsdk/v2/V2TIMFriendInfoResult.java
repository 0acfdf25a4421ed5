/*
 * Stand-in for the IM SDK: a user found by a search, with the relation to the logged-in user (3 = friends both ways, 0 = none).
 */
package com.tencent.imsdk.v2;

public class V2TIMFriendInfoResult {
    private final int relation;
    private final V2TIMFriendInfo friendInfo;

    V2TIMFriendInfoResult(int relation, V2TIMFriendInfo friendInfo) {
        this.relation = relation;
        this.friendInfo = friendInfo;
    }

    public int getRelation() {
        return relation;
    }

    public V2TIMFriendInfo getFriendInfo() {
        return friendInfo;
    }
}
