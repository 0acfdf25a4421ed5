package app.session;

import app.bean.UserInfo;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * Sends the login request and finishes it: IM login with the user signature of the reply, then the
 * session's login callback gets the user or the error.
 */
public final class LoginRequestSender {
    public final SessionModel model;

    public LoginRequestSender(SessionModel model) {
        this.model = model;
    }

    void loginIM(String userSig, final UserInfo user) {
        V2TIMManager.getInstance().login(SessionManager.getInstance().getUserId(), userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                ResultCallback<UserInfo> callback = SessionManager.getInstance().loginCallback;
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }

            @Override
            public void onError(int code, String desc) {
                fail(code, desc);
            }
        });
    }

    void fail(int code, String msg) {
        ResultCallback<UserInfo> callback = SessionManager.getInstance().loginCallback;
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
