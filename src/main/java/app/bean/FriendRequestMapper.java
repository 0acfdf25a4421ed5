/*
 * Wraps an IM friend-application result as an unread count plus a list of FriendRequestRef built
 * by FriendInfoMapper.toRequests.
 */
package app.bean;

import app.session.FriendInfoMapper;

import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;

import java.util.List;

/**
 * The friend requests of the logged-in user and how many are unread.
 */
public class FriendRequestMapper {
    private final int unreadCount;
    private final List<FriendRequestRef> requests;

    public FriendRequestMapper(int unreadCount, List<FriendRequestRef> requests) {
        this.unreadCount = unreadCount;
        this.requests = requests;
    }

    public static FriendRequestMapper from(V2TIMFriendApplicationResult result) {
        if (result == null) {
            // A null result gives count 0 and an empty list rather than null, because
            // toRequests(null) returns an empty list, so callers can iterate without checks.
            return new FriendRequestMapper(0, FriendInfoMapper.toRequests(null));
        }
        return new FriendRequestMapper(result.getUnreadCount(), FriendInfoMapper.toRequests(result.getFriendApplicationList()));
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public List<FriendRequestRef> getRequests() {
        return requests;
    }
}
