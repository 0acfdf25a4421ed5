/*
 * Turns the HTTP reply to the init request into a success or failure on the stored listener. An
 * empty body or a JSON parse error fails with code -1. Otherwise the body's code and msg decide
 * the outcome, and data.config.appId is copied into the ConfigResult passed on success. With a
 * null listener, every outcome is silently dropped.
 */
package app.session;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.R;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONObject;

public final class InitResponseHandler implements OnHttpRequestListener {
    public final OnRequestListener listener;

    /**
     * The listener is stored as the broader OnRequestListener type; only loadSuccess and
     * loadFailure are ever called on it.
     */
    public InitResponseHandler(InitRequestListener initRequestListener) {
        this.listener = initRequestListener;
    }

    @Override
    public void onResponseError(int code, String msg) {
        LogUtils.i("TIMInitModel", "init onResponseError code:" + code + ",msg:" + msg);
        if (this.listener != null) {
            this.listener.loadFailure(code, msg);
        }
    }

    @Override
    public void onResponseSuccess(String body) {
        int code;
        String msg;
        LogUtils.i("TIMInitModel", "init onResponseSuccess response:" + body);
        if (TextUtils.isEmpty(body)) {
            if (this.listener != null) {
                // Uses the common server-exception string, looked up through the context held by
                // CommonMananger, so that context must already be set.
                this.listener.loadFailure(-1, CommonMananger.getInstance().getContext().getString(R.string.hykb_common_server_exception));
                return;
            }
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            ConfigResult configResult = new ConfigResult();
            // optInt yields 0 for a missing code, which is not 1000, so the call goes to
            // loadFailure. A missing data, config or appId leaves appId at 0.
            code = json.optInt("code");
            msg = json.optString("msg");
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                JSONObject config = data.optJSONObject("config");
                if (config != null) {
                    configResult.setAppId(config.optInt("appId"));
                }
            }
            
            // Only 1000 counts as success. For example,
            // {"code":1000,"data":{"config":{"appId":5}}} gives a ConfigResult with appId 5, while
            // code 1001 calls loadFailure(1001, msg).
            if (code == 1000) {
                if (this.listener != null) {
                    this.listener.loadSuccess(configResult);
                    return;
                }
                return;
            }
            if (this.listener != null) {
                this.listener.loadFailure(code, msg);
                return;
            }
            return;
            
        } catch (Exception e) {
            if (this.listener != null) {
                this.listener.loadFailure(-1, e.getMessage());
                return;
            }
            return;
        }
    }

}
