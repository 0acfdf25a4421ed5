package app.session;

import app.bean.UserInfo;
import app.listener.ActionCallback;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * The session: game init, the user being logged in with its callback, and the session callback
 * that hears when the session ends.
 */
public final class SessionManager {
    public String userId;
    public ResultCallback<UserInfo> loginCallback;
    public final LoginRequestSender requestSender = new LoginRequestSender(new SessionModel());
    private ActionCallback sessionCallback;

    public static SessionManager getInstance() {
        return Holder.instance;
    }

    public String getUserId() {
        return userId;
    }

    public void setSessionCallback(ActionCallback actionCallback) {
        this.sessionCallback = actionCallback;
    }

    /** config/game/init, then IM init with the app id of the reply. */
    public void init(SessionInitCallback callback) {
        requestSender.model.sendInit(new InitResponseHandler(new InitRequestListener(callback)));
    }

    /** Ends the session: forgets the user, logs the IM out and tells the session callback. */
    public void clear() {
        userId = null;
        loginCallback = null;
        UserApi.UserInfoCache.instance.updateSelfInfo(null);
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                ActionCallback callback = sessionCallback;
                sessionCallback = null;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                ActionCallback callback = sessionCallback;
                sessionCallback = null;
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    public static final class Holder {
        public static final SessionManager instance = new SessionManager();
    }
}
