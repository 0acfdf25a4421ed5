/*
 * Stand-in for the IM SDK's entry point: init with an app id, login with a user signature that
 * TIMServer issued (its expiry ends the session with onUserSigExpired), logout, login status,
 * user profiles and the SDK listeners. Callbacks run at once on the calling thread.
 */
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int STATUS_LOGINED = 1;
    public static final int STATUS_LOGOUT = 3;

    public static final int ERR_NOT_INIT = 7001;
    public static final int ERR_NOT_LOGGED_IN = 7002;
    public static final int ERR_USER_SIG_INVALID = 7003;
    public static final int ERR_USER_SIG_EXPIRED = 7004;
    public static final int ERR_NO_SUCH_USER = 7005;
    public static final int ERR_NO_SUCH_APPLICATION = 7006;
    public static final int ERR_NOT_FRIENDS = 7007;
    public static final int ERR_ALREADY_FRIENDS = 7008;
    public static final int ERR_ADD_SELF = 7009;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMFriendshipManager FRIENDSHIP = new V2TIMFriendshipManager();
    private static final V2TIMSignalingManager SIGNALING = new V2TIMSignalingManager();

    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    private TIMServer server;
    private String loginUser;
    private long sigExpiry;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP;
    }

    public static V2TIMSignalingManager getSignalingManager() {
        return SIGNALING;
    }

    /** Connects to the service of app appId; false for an invalid app id. */
    public synchronized boolean initSDK(Context context, int appId) {
        // The connection always succeeds at once, so onConnectFailed is never called here, unlike
        // in the public SDK.
        if (appId <= 0) return false;
        for (V2TIMSDKListener listener : sdkListeners) listener.onConnecting();
        server = TIMServer.of(appId);
        for (V2TIMSDKListener listener : sdkListeners) listener.onConnectSuccess();
        return true;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) sdkListeners.add(listener);
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    public synchronized int getLoginStatus() {
        return loginUser != null ? STATUS_LOGINED : STATUS_LOGOUT;
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized void login(String userId, String userSig, V2TIMCallback callback) {
        int error = server == null ? ERR_NOT_INIT : 0;
        long expiry = error == 0 ? server.verify(userId, userSig) : -1;
        if (error == 0 && expiry < 0) error = ERR_USER_SIG_INVALID;
        if (error == 0 && expiry <= System.currentTimeMillis()) error = ERR_USER_SIG_EXPIRED;
        if (error != 0) {
            callback.onError(error, message(error));
            return;
        }
        // onKickedOffline is never called here; the public SDK calls it when the same user logs in
        // elsewhere.
        server.register(userId);
        loginUser = userId;
        sigExpiry = expiry;
        callback.onSuccess();
    }

    public synchronized void logout(V2TIMCallback callback) {
        loginUser = null;
        if (callback != null) callback.onSuccess();
    }

    /** The profiles of the known users among userIds; an error if none is known. */
    public synchronized void getUsersInfo(List<String> userIds, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        int error = checkSession();
        List<V2TIMUserFullInfo> found = new ArrayList<>();
        if (error == 0 && userIds != null) {
            for (String id : userIds) {
                V2TIMUserFullInfo info = server.users.get(id);
                if (info != null) found.add(info.copy());
            }
            if (found.isEmpty()) error = ERR_NO_SUCH_USER;
        }
        if (error != 0) {
            callback.onError(error, message(error));
        } else {
            callback.onSuccess(found);
        }
    }

    /** Sets the non-null fields of info on the logged-in user's profile. */
    public synchronized void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        int error = checkSession();
        if (error != 0) {
            callback.onError(error, message(error));
            return;
        }
        V2TIMUserFullInfo self = server.users.get(loginUser);
        if (info.getNickName() != null) self.setNickName(info.getNickName());
        if (info.getFaceUrl() != null) self.setFaceUrl(info.getFaceUrl());
        if (info.getSelfSignature() != null) self.setSelfSignature(info.getSelfSignature());
        // Only the changing user's own listeners hear of this change. onUserInfoChanged and
        // onUserStatusChanged are never called here, unlike in the public SDK, which reports other
        // users' changes.
        for (V2TIMSDKListener listener : sdkListeners) listener.onSelfInfoUpdated(self.copy());
        callback.onSuccess();
    }

    /** 0 while a user is logged in with a signature that has not expired; an expiry ends the session. */
    synchronized int checkSession() {
        if (loginUser == null) return ERR_NOT_LOGGED_IN;
        if (System.currentTimeMillis() >= sigExpiry) {
            loginUser = null;
            for (V2TIMSDKListener listener : sdkListeners) listener.onUserSigExpired();
            return ERR_USER_SIG_EXPIRED;
        }
        return 0;
    }

    TIMServer server() {
        return server;
    }

    static String message(int code) {
        switch (code) {
            case ERR_NOT_INIT: return "sdk not initialised";
            case ERR_NOT_LOGGED_IN: return "not logged in";
            case ERR_USER_SIG_INVALID: return "invalid user signature";
            case ERR_USER_SIG_EXPIRED: return "user signature expired";
            case ERR_NO_SUCH_USER: return "no such user";
            case ERR_NO_SUCH_APPLICATION: return "no such friend application";
            case ERR_NOT_FRIENDS: return "not friends";
            case ERR_ALREADY_FRIENDS: return "already friends";
            case ERR_ADD_SELF: return "cannot add yourself";
            default: return "";
        }
    }
}
