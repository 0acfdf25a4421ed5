/*
 * Second step of login. The reply to config/user/init is checked, and then either sender.loginIM
 * gets the user signature and user, or sender.fail ends the login. Each path through this class
 * calls exactly one of the two.
 */
package app.session;

import android.text.TextUtils;

import app.bean.UserInfo;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.R;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the config/user/init reply: code 1000 carries the user signature and the user, which go on
 * to the IM login; anything else fails the login.
 */
public final class LoginResponseHandler implements OnHttpRequestListener {
    public final LoginRequestSender sender;

    public LoginResponseHandler(LoginRequestSender sender) {
        this.sender = sender;
    }

    @Override
    public void onResponseError(int code, String msg) {
        LogUtils.i("TIMLoginModel", "login onResponseError code:" + code + ",msg:" + msg);
        sender.fail(code, msg);
    }

    @Override
    public void onResponseSuccess(String body) {
        LogUtils.i("TIMLoginModel", "login onResponseSuccess response:" + body);
        // An empty or null body fails with code -1 and the common server-exception text before any
        // JSON parsing.
        if (TextUtils.isEmpty(body)) {
            sender.fail(-1, CommonMananger.getInstance().getContext().getString(R.string.hykb_common_server_exception));
            return;
        }
        String userSig;
        UserInfo user;
        try {
            JSONObject json = new JSONObject(body);
            int code = json.optInt("code");
            if (code != 1000) {
                sender.fail(code, json.optString("msg"));
                return;
            }
            // data, userSig and user are read with get methods, so if any one is missing the
            // JSONException below ends the login with code -1.
            JSONObject data = json.getJSONObject("data");
            userSig = data.getString("userSig");
            user = UserInfo.fromJson(data.getJSONObject("user"));
        } catch (JSONException e) {
            sender.fail(-1, e.getMessage());
            return;
        }
        // Reached only after code 1000 and all three values parsed.
        sender.loginIM(userSig, user);
    }
}
