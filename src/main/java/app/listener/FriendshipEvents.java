package app.listener;

import java.util.List;

import app.bean.FriendInfo;
import app.bean.FriendRequestRef;

/**
 * Friend list and friend request changes of the logged-in user.
 */
public interface FriendshipEvents {
    void onFriendsAdded(List<FriendInfo> friends);

    void onFriendsDeleted(List<String> userIds);

    void onFriendRequestsAdded(List<FriendRequestRef> requests);

    void onFriendRequestsDeleted(List<String> userIds);
}
