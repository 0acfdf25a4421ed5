/*
 * A static entry point that forwards friend, user and account calls to FriendApi, UserApi and
 * AccountApi, and listener setup to IMManager's singleton. Its own logic covers start-up and
 * login. initSdk initialises the login SDK and only then the IM layer. loginWithSdk turns a login
 * SDK user into a session login, and loginWithUserId stores the user ID and callback on
 * SessionManager before sending the request. The three methods that touch the login SDK first
 * check by class name that it is present, and return without any callback if it is not.
 */
package app.session;

import android.app.Activity;

import app.bean.FriendInfo;
import app.bean.FriendOperationResult;
import app.bean.FriendRequestMapper;
import app.bean.FriendRequestRef;
import app.bean.UserInfo;
import app.bean.UserProfile;
import app.listener.ActionCallback;
import app.listener.FriendshipEvents;
import app.listener.IMSdkEvents;
import app.listener.InitCallback;
import app.listener.SignalingEvents;

import com.m3839.sdk.common.util.ReflectionUtils;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;

import java.util.List;

public class LoginApi {
    /**
     * This fully qualified name is checked by reflection, so calls that need the login SDK can
     * return early when it is not on the classpath.
     */
    private static final String loginClassName = "com.m3839.sdk.login.HykbLogin";

    public static void searchFriends(String keyword, ResultCallback<List<FriendInfo>> resultCallback) {
        FriendApi.searchFriends(keyword, resultCallback);
    }

    public static void updateUserInfo(UserProfile userProfile, ActionCallback actionCallback) {
        UserApi.updateUserInfo(userProfile, actionCallback);
    }

    public static void sendVerifyCode(String account, String type, ActionCallback actionCallback) {
        AccountApi.sendVerifyCode(account, type, actionCallback);
    }

    public static void acceptFriendRequest(FriendRequestRef friendRequestRef, ResultCallback<FriendOperationResult> resultCallback) {
        FriendApi.acceptFriendRequest(friendRequestRef, resultCallback);
    }

    public static void addFriend(String userId, String wording, ResultCallback<FriendOperationResult> resultCallback) {
        FriendApi.addFriend(userId, wording, resultCallback);
    }

    public static void addFriendListener(FriendshipEvents friendshipEvents) {
        IMManager.Holder.instance.addFriendListener(friendshipEvents);
    }

    public static void addSdkListener(IMSdkEvents sdkEvents) {
        IMManager.Holder.instance.addSdkListener(sdkEvents);
    }

    public static void addSignalingListener(SignalingEvents signalingEvents) {
        IMManager.Holder.instance.addSignalingListener(signalingEvents);
    }

    public static void changePassword(String token, String password, ActionCallback actionCallback) {
        AccountApi.changePassword(token, password, actionCallback);
    }

    public static void deleteFriendRequest(FriendRequestRef friendRequestRef, ActionCallback actionCallback) {
        FriendApi.deleteFriendRequest(friendRequestRef, actionCallback);
    }

    public static void deleteFriends(List<String> userIds, ResultCallback<List<FriendOperationResult>> resultCallback) {
        FriendApi.deleteFriends(userIds, resultCallback);
    }

    public static void getFriendRequests(ResultCallback<FriendRequestMapper> resultCallback) {
        FriendApi.getFriendRequests(resultCallback);
    }

    public static void getFriendList(ResultCallback<List<FriendInfo>> resultCallback) {
        FriendApi.getFriendList(resultCallback);
    }

    /**
     * Single-user lookups go through UserApi's UserInfoCache instance, while the list form goes to
     * UserApi directly.
     */
    public static void queryUserInfo(String userId, ResultCallback<UserInfo> resultCallback) {
        UserApi.UserInfoCache.instance.queryUserInfo(userId, resultCallback);
    }

    public static void queryUsersInfo(List<String> userIds, ResultCallback<List<UserInfo>> resultCallback) {
        UserApi.queryUsersInfo(userIds, resultCallback);
    }

    public static void getUserInfo(String userId, ResultCallback<UserProfile> resultCallback) {
        UserApi.getUserInfo(userId, resultCallback);
    }

    public static void getUsersInfo(List<String> userIds, ResultCallback<List<UserProfile>> resultCallback) {
        UserApi.getUsersInfo(userIds, resultCallback);
    }

    /**
     * Skips the login SDK and initialises only the IM layer, using the given channel type.
     */
    public static void initIM(final Activity activity, final String gameId, final int channelType, final InitCallback initCallback) {
        IMManager.Holder.instance.initialize(activity, gameId, channelType, initCallback);
    }

    public static void initSdk(final Activity activity, final String gameId, final int channelType, final InitCallback initCallback) {
        // If the class is missing, initCallback is never called.
        if (ReflectionUtils.isClassNotExists(loginClassName)) {
            return;
        }
        HykbLogin.init(activity, gameId, channelType, new HykbV2InitListener() {
            @Override
            public void onSucceed() {
                // The IM layer is initialised only after the login SDK reports success. It is
                // always given channel type 0 here, not channelType.
                initIM(activity, gameId, 0, initCallback);
            }

            @Override
            public void onFailed(int code, String message) {
                if (initCallback != null) {
                    initCallback.onFailed(code, message);
                }
            }

        });
    }

    /**
     * Returns whatever AccountApi.getVerifyToken returns, and passes the callback through
     * unchanged.
     */
    public static String getVerifyToken(String account, String code, ActionCallback actionCallback) {
        return AccountApi.getVerifyToken(account, code, actionCallback);
    }

    public static boolean isImLoggedIn() {
        return IMManager.isLoggedIn();
    }
    
    public static void loginWithUserId(String userId, String state, ResultCallback<UserInfo> resultCallback) {
        // Stores the user ID and callback on the session singleton before the request is sent. A
        // second call made before the reply arrives overwrites both.
        SessionManager.Holder.instance.userId = userId;
        SessionManager.Holder.instance.loginCallback = resultCallback;
        LoginRequestSender loginRequestSender = SessionManager.Holder.instance.requestSender;
        // LoginResponseHandler is given the same sender whose model sends the request.
        loginRequestSender.model.sendLogin(userId, state, new LoginResponseHandler(loginRequestSender));
    }

    public static void loginWithSdk(final Activity activity, final ResultCallback<UserInfo> resultCallback) {
        if (ReflectionUtils.isClassNotExists(loginClassName)) {
            return;
        }
        // The listener is installed before login() is called, so the outcome of this login reaches
        // it.
        HykbLogin.setUserListener(new HykbUserListener() {
            @Override
            public void onLoginSucceed(HykbUser user) {
                // A successful login and a user switch both start a session login with an empty
                // state.
                loginWithUserId(user.getUserId(), "", resultCallback);
            }

            @Override
            public void onLoginFailed(int code, String message) {
                if (resultCallback != null) {
                    resultCallback.onError(code, message);
                }
            }

            @Override
            public void onSwitchUser(HykbUser user) {
                loginWithUserId(user.getUserId(), "", resultCallback);
            }
        });
        HykbLogin.login(activity);
    }

    public static void setSessionCallback(ActionCallback actionCallback) {
        SessionManager.Holder.instance.setSessionCallback(actionCallback);
    }

    public static void logoutSdk(final Activity activity, final ActionCallback actionCallback) {
        if (ReflectionUtils.isClassNotExists(loginClassName)) {
            return;
        }
        // Does not log out by itself. It registers a session callback whose onSuccess runs the
        // login SDK logout and then actionCallback; onError skips the logout.
        IMManager.setLogoutListener(new ActionCallback() {
            @Override
            public void onSuccess() {
                HykbLogin.logout(activity);
                if (actionCallback != null) {
                    actionCallback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (actionCallback != null) {
                    actionCallback.onError(code, message);
                }
            }

        });
    }
    

    public static void refuseFriendRequest(FriendRequestRef friendRequestRef, ResultCallback<FriendOperationResult> resultCallback) {
        FriendApi.refuseFriendRequest(friendRequestRef, resultCallback);
    }

    public static void unbindAccount(String token, String account, ActionCallback actionCallback) {
        AccountApi.unbindAccount(token, account, actionCallback);
    }

    /**
     * Unregisters the IM listeners and clears the session through IMManager.release().
     */
    public static void destroyIM() {
        IMManager.Holder.instance.release();
    }
}
