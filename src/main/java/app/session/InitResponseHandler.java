package app.session;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.R;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONObject;

/**
 * Turns the init HTTP reply into a ConfigResult or a failure. Each path calls the listener at most
 * once, and calls nothing when the listener is null.
 */
public final class InitResponseHandler implements OnHttpRequestListener {
    public final OnRequestListener listener;

    public InitResponseHandler(InitRequestListener initRequestListener) {
        this.listener = initRequestListener;
    }

    @Override
    public void onResponseError(int i, String str) {
        LogUtils.i("TIMInitModel", "init onResponseError code:" + i + ",msg:" + str);
        OnRequestListener onRequestListener = this.listener;
        if (onRequestListener != null) {
            onRequestListener.loadFailure(i, str);
        }
    }

    @Override
    public void onResponseSuccess(String str) {
        int i;
        String str2;
        LogUtils.i("TIMInitModel", "init onResponseSuccess response:" + str);
        // An empty or null body fails with code -1 and the localized server-exception message.
        if (TextUtils.isEmpty(str)) {
            OnRequestListener onRequestListener = this.listener;
            if (onRequestListener != null) {
                onRequestListener.loadFailure(-1, CommonMananger.getInstance().getContext().getString(R.string.hykb_common_server_exception));
                return;
            }
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            ConfigResult configResult = new ConfigResult();
            // optInt returns 0 for a missing "code", so such a reply fails with code 0.
            i = jSONObject.optInt("code");
            str2 = jSONObject.optString("msg");
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            if (optJSONObject != null) {
                JSONObject optJSONObject2 = optJSONObject.optJSONObject("config");
                if (optJSONObject2 != null) {
                    configResult.setAppId(optJSONObject2.optInt("appId"));
                }
            }
            
            // Only code 1000 counts as success. appId is filled before this check but is delivered
            // only on success.
            if (i == 1000) {
                OnRequestListener onRequestListener2 = this.listener;
                if (onRequestListener2 != null) {
                    onRequestListener2.loadSuccess(configResult);
                    return;
                }
                return;
            }
            OnRequestListener onRequestListener3 = this.listener;
            if (onRequestListener3 != null) {
                onRequestListener3.loadFailure(i, str2);
                return;
            }
            return;
            
        } catch (Exception e) {
            OnRequestListener onRequestListener6 = this.listener;
            if (onRequestListener6 != null) {
                onRequestListener6.loadFailure(-1, e.getMessage());
                return;
            }
            return;
        }
    }

}
