/*
 * Stand-in for the IM SDK's friendship manager, over TIMServer's in-memory data: applications,
 * two-way friends, search and the friend listeners, which hear the logged-in user's changes.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMFriendshipManager {
    private final List<V2TIMFriendshipListener> listeners = new CopyOnWriteArrayList<>();

    public void addFriendListener(V2TIMFriendshipListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeFriendListener(V2TIMFriendshipListener listener) {
        listeners.remove(listener);
    }

    /** Leaves an application with the target user; adding an applicant again replaces its wording. */
    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        synchronized (manager) {
            String self = session(callback);
            if (self == null) return;
            TIMServer server = manager.server();
            String target = application.userID;
            int code = self.equals(target) ? V2TIMManager.ERR_ADD_SELF
                    : !server.users.containsKey(target) ? V2TIMManager.ERR_NO_SUCH_USER
                    : server.friendsOf(self).contains(target) ? V2TIMManager.ERR_ALREADY_FRIENDS : 0;
            // Every valid request here only leaves an application for the target to accept. The
            // public SDK can add the friend at once, depending on the target's allow type, and
            // notifies the target through onFriendApplicationListAdded, which nothing here calls.
            if (code == 0) {
                server.applicationsTo(target).put(self, new V2TIMFriendApplication(server.users.get(self).copy(),
                        application.addWording, application.addType, System.currentTimeMillis()));
            }
            callback.onSuccess(new V2TIMFriendOperationResult(target, code, V2TIMManager.message(code)));
        }
    }

    /** Every other user whose user id or nickname (as asked) contains a keyword, with the relation. */
    public void searchFriends(V2TIMFriendSearchParam param, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        synchronized (manager) {
            String self = session(callback);
            if (self == null) return;
            TIMServer server = manager.server();
            List<V2TIMFriendInfoResult> found = new ArrayList<>();
            // This searches every registered user, not only friends, and ignores searchRemark. The
            // public SDK searches the local friend list, remarks included.
            for (V2TIMUserFullInfo user : server.users.values()) {
                if (user.getUserID().equals(self) || !matches(param, user)) continue;
                int relation = server.friendsOf(self).contains(user.getUserID()) ? 3 : 0;
                found.add(new V2TIMFriendInfoResult(relation, new V2TIMFriendInfo(user.copy())));
            }
            callback.onSuccess(found);
        }
    }

    private static boolean matches(V2TIMFriendSearchParam param, V2TIMUserFullInfo user) {
        if (param.keywordList == null) return false;
        for (String keyword : param.keywordList) {
            if (keyword == null || keyword.isEmpty()) continue;
            if (param.searchUserID && user.getUserID().contains(keyword)) return true;
            if (param.searchNickName && user.getNickName() != null && user.getNickName().contains(keyword)) return true;
        }
        return false;
    }

    /** Ends each friendship both ways; one result per user id. */
    public void deleteFromFriendList(List<String> userIds, int deleteType, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        List<String> deleted = new ArrayList<>();
        synchronized (manager) {
            String self = session(callback);
            if (self == null) return;
            TIMServer server = manager.server();
            List<V2TIMFriendOperationResult> results = new ArrayList<>();
            for (String id : userIds) {
                // deleteType is ignored, so every delete ends the friendship both ways; the public
                // SDK can also delete one way only.
                int code = server.friendsOf(self).remove(id) ? 0 : V2TIMManager.ERR_NOT_FRIENDS;
                if (code == 0) {
                    server.friendsOf(id).remove(self);
                    deleted.add(id);
                }
                results.add(new V2TIMFriendOperationResult(id, code, V2TIMManager.message(code)));
            }
            callback.onSuccess(results);
        }
        if (!deleted.isEmpty()) for (V2TIMFriendshipListener listener : listeners) listener.onFriendListDeleted(deleted);
    }

    public void deleteFriendApplication(String userId, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        synchronized (manager) {
            int error = manager.checkSession();
            if (error == 0 && manager.server().applicationsTo(manager.getLoginUser()).remove(userId) == null) {
                error = V2TIMManager.ERR_NO_SUCH_APPLICATION;
            }
            if (error != 0) {
                callback.onError(error, V2TIMManager.message(error));
                return;
            }
            callback.onSuccess();
        }
        applicationsDeleted(userId);
    }

    /** Makes the applicant and the logged-in user friends both ways. */
    public void acceptFriendApplication(String userId, int responseType, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        V2TIMFriendInfo friend;
        synchronized (manager) {
            String self = take(userId, callback);
            if (self == null) return;
            TIMServer server = manager.server();
            // responseType is ignored and both directions are always added; the public SDK can
            // also accept one way only.
            server.friendsOf(self).add(userId);
            server.friendsOf(userId).add(self);
            friend = new V2TIMFriendInfo(server.users.get(userId).copy());
            callback.onSuccess(new V2TIMFriendOperationResult(userId, 0, ""));
        }
        applicationsDeleted(userId);
        for (V2TIMFriendshipListener listener : listeners) listener.onFriendListAdded(Collections.singletonList(friend));
    }

    public void refuseFriendApplication(String userId, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        synchronized (V2TIMManager.getInstance()) {
            if (take(userId, callback) == null) return;
            callback.onSuccess(new V2TIMFriendOperationResult(userId, 0, ""));
        }
        applicationsDeleted(userId);
    }

    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        synchronized (manager) {
            String self = session(callback);
            if (self == null) return;
            // Only applications the user received are kept; the public SDK also lists the ones the
            // user sent.
            List<V2TIMFriendApplication> list = new ArrayList<>(manager.server().applicationsTo(self).values());
            callback.onSuccess(new V2TIMFriendApplicationResult(list.size(), list));
        }
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        synchronized (manager) {
            String self = session(callback);
            if (self == null) return;
            List<V2TIMFriendInfo> list = new ArrayList<>();
            for (String id : manager.server().friendsOf(self)) {
                list.add(new V2TIMFriendInfo(manager.server().users.get(id).copy()));
            }
            callback.onSuccess(list);
        }
    }

    /** The logged-in user, or null after telling the callback why there is none. */
    private static String session(V2TIMValueCallback<?> callback) {
        int error = V2TIMManager.getInstance().checkSession();
        if (error != 0) {
            callback.onError(error, V2TIMManager.message(error));
            return null;
        }
        return V2TIMManager.getInstance().getLoginUser();
    }

    /** Removes userId's application to the logged-in user; null (after telling the callback) if none. */
    private static String take(String userId, V2TIMValueCallback<?> callback) {
        String self = session(callback);
        if (self == null) return null;
        Map<String, V2TIMFriendApplication> received = V2TIMManager.getInstance().server().applicationsTo(self);
        if (received.remove(userId) == null) {
            callback.onError(V2TIMManager.ERR_NO_SUCH_APPLICATION, V2TIMManager.message(V2TIMManager.ERR_NO_SUCH_APPLICATION));
            return null;
        }
        return self;
    }

    private void applicationsDeleted(String userId) {
        for (V2TIMFriendshipListener listener : listeners) listener.onFriendApplicationListDeleted(Collections.singletonList(userId));
    }
}
