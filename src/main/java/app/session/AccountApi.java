package app.session;

import app.listener.ActionCallback;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.VerifyUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.UUID;

/**
 * The logged-in user's account: a verify code sent to an account, a token that proves the code,
 * and with the token a new password or the account unbound. Each call posts to the session host,
 * signed as RequestParams signs, and code 1000 is success.
 */
public final class AccountApi {

    public static void sendVerifyCode(String account, String type, ActionCallback callback) {
        post("account/code/send", callback, "account", account, "type", type);
    }

    /** Returns a new token at once; the callback says whether the server took it with this code. */
    public static String getVerifyToken(String account, String code, ActionCallback callback) {
        String token = UUID.randomUUID().toString();
        post("account/token/verify", callback, "account", account, "code", code, "token", token);
        return token;
    }

    public static void changePassword(String token, String password, ActionCallback callback) {
        post("account/password/change", callback, "token", token, "password", password);
    }

    public static void unbindAccount(String token, String account, ActionCallback callback) {
        post("account/unbind", callback, "token", token, "account", account);
    }

    private static void post(String path, final ActionCallback callback, String... pairs) {
        String gameId = CommonMananger.getInstance().getGameId();
        String userId = SessionManager.getInstance().getUserId();
        long time = System.currentTimeMillis();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("gameId", gameId);
        params.put("time", time);
        params.put("sign", VerifyUtils.getVerifySign(gameId, userId, path, String.valueOf(time), "YOUR_SIGN_KEY"));
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        SessionModel.loader().requestPost(path, params, RequestParams.getCommonHeaders(), new OnHttpRequestListener() {
            @Override
            public void onResponseSuccess(String body) {
                int code;
                String msg;
                try {
                    JSONObject json = new JSONObject(body);
                    code = json.optInt("code");
                    msg = json.optString("msg");
                } catch (JSONException e) {
                    code = -1;
                    msg = e.getMessage();
                }
                onResponse(code, msg);
            }

            @Override
            public void onResponseError(int code, String msg) {
                onResponse(code, msg);
            }

            private void onResponse(int code, String msg) {
                if (callback == null) {
                    return;
                }
                if (code == 1000) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, msg);
                }
            }
        });
    }
}
