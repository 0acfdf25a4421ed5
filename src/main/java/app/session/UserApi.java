/*
 * Reads and writes user profiles through the IM SDK. fetch wraps getUsersInfo, and the public
 * queries map its list to UserInfo or UserProfile beans. updateUserInfo sets the logged-in user's
 * profile and empties UserInfoCache. That cache keeps only the logged-in user's profile, so
 * queryUserInfo can answer for that user without an IM call.
 */
package app.session;

import app.bean.UserInfo;
import app.bean.UserProfile;
import app.listener.ActionCallback;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * User profiles through the IM SDK.
 */
public final class UserApi {

    /**
     * Maps each returned profile to a UserInfo in the order the IM SDK lists them; errors are
     * passed on unchanged.
     */
    public static void queryUsersInfo(List<String> userIds, final ResultCallback<List<UserInfo>> callback) {
        fetch(userIds, new ResultCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> list) {
                List<UserInfo> users = new ArrayList<>();
                for (V2TIMUserFullInfo info : list) {
                    users.add(UserInfo.from(info));
                }
                callback.onSuccess(users);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    public static void getUserInfo(String userId, final ResultCallback<UserProfile> callback) {
        fetch(Collections.singletonList(userId), new ResultCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> list) {
                // Expects at least one profile back; an empty list makes get(0) throw
                // IndexOutOfBoundsException inside this callback.
                callback.onSuccess(UserProfile.from(list.get(0)));
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Same flow as queryUsersInfo, but gives editable UserProfile beans with signatures that a
     * caller can change and pass to updateUserInfo.
     */
    public static void getUsersInfo(List<String> userIds, final ResultCallback<List<UserProfile>> callback) {
        fetch(userIds, new ResultCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> list) {
                List<UserProfile> profiles = new ArrayList<>();
                for (V2TIMUserFullInfo info : list) {
                    profiles.add(UserProfile.from(info));
                }
                callback.onSuccess(profiles);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /** Sets the logged-in user's profile; the cached self info is dropped so the next query reads the new one. */
    public static void updateUserInfo(UserProfile profile, final ActionCallback callback) {
        // profile must be non-null; toFullInfo passes every field on, nulls included.
        V2TIMManager.getInstance().setSelfInfo(profile.toFullInfo(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Runs only on success; after an error the old cached profile stays.
                UserInfoCache.instance.updateSelfInfo(null);
                // callback may be null here, unlike in the query methods, which call theirs
                // unchecked.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    /** The IM profiles of userIds. */
    static void fetch(List<String> userIds, final ResultCallback<List<V2TIMUserFullInfo>> callback) {
        // Adapts the IM value callback to ResultCallback with code and text unchanged; callback
        // must be non-null.
        V2TIMManager.getInstance().getUsersInfo(userIds, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> list) {
                callback.onSuccess(list);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    /**
     * Holds the logged-in user's profile as the IM SDK last reported it; other users are fetched.
     */
    public static final class UserInfoCache {
        /**
         * One shared cache; SessionManager.clear also empties it when the session ends.
         */
        public static final UserInfoCache instance = new UserInfoCache();

        /**
         * Guarded by this: written in updateSelfInfo and read under the same lock in
         * queryUserInfo.
         */
        private V2TIMUserFullInfo selfInfo;

        public synchronized void updateSelfInfo(V2TIMUserFullInfo info) {
            this.selfInfo = info;
        }

        public void queryUserInfo(final String userId, final ResultCallback<UserInfo> callback) {
            // Copies the field under the lock and then works on the copy, so a concurrent update
            // cannot change it between the null check and its use.
            V2TIMUserFullInfo self;
            synchronized (this) {
                self = selfInfo;
            }
            // A hit needs a cached profile with a matching id, and it answers at once on the
            // caller's thread. For example, with "u1" cached, asking for "u2" goes to fetch, and
            // so does asking for self with an empty cache.
            if (self != null && self.getUserID().equals(userId)) {
                callback.onSuccess(UserInfo.from(self));
                return;
            }
            fetch(Collections.singletonList(userId), new ResultCallback<List<V2TIMUserFullInfo>>() {
                @Override
                public void onSuccess(List<V2TIMUserFullInfo> list) {
                    V2TIMUserFullInfo info = list.get(0);
                    // Only the current IM login user's profile is cached, so fetching other users
                    // never replaces it.
                    if (userId.equals(V2TIMManager.getInstance().getLoginUser())) {
                        updateSelfInfo(info);
                    }
                    // Every fetched profile is reported, whether or not it was cached.
                    callback.onSuccess(UserInfo.from(info));
                }

                @Override
                public void onError(int code, String message) {
                    callback.onError(code, message);
                }
            });
        }
    }
}
