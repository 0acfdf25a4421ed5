/*
 * Checks an entered code against the SDK API. requestCheckCode issues a GET to
 * game/garleTo/checkCode with code and request-type parameters. GiftBagResponseListener then
 * parses the JSON reply and calls loadSuccess with a CodeCheckResult, or loadFailure with the
 * server code and message.
 */
package garleto.flow;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class CodeCheckModel implements IBaseModel {
    public HttpLoader loader;

    public CodeCheckModel() {
        // The base host is read from GlobalManager's API config once, when the model is created.
        loader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host());
    }

    /**
     * 验证激活码
     */
    public final void requestCheckCode(String code, int requestType, OnRequestListener<CodeCheckResult> listener) {
        String url = "game/garleTo/checkCode";
        // The argument order differs: this method takes the code first, while buildCodeParams
        // takes requestType first.
        loader.requestGet(url, RequestParams.buildCodeParams(requestType, code),
                RequestParams.buildHeaderParams(), new GiftBagResponseListener(requestType, listener));
    }

    public static final class GiftBagResponseListener extends SimpleHttpRequestListener {
        public final int requestType;
        public final OnRequestListener listener;

        public GiftBagResponseListener(int requestType, OnRequestListener listener) {
            this.requestType = requestType;
            this.listener = listener;
        }

        @Override
        public final void onResult(String response) throws JSONException {
            JSONObject jsonObject = new JSONObject(response);
            // getInt and getString throw JSONException when code or msg is missing, so in that
            // case neither listener method is called from here.
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("msg");
            JSONObject data = jsonObject.optJSONObject("data");
            // A code of 100 without a data object is reported through onError as a failure that
            // still carries code 100.
            if (code == 100 && null != data) {
                // optString yields an empty string when giftbag_name is absent.
                String giftBagName = data.optString("giftbag_name");
                CodeCheckResult result = new CodeCheckResult(giftBagName, requestType, code, message);
                if (listener != null) {
                    listener.loadSuccess(result);
                }
            } else {
                onError(code, message);
            }
        }

        @Override
        public final void onError(int code, String msg) {
            if (listener != null) {
                listener.loadFailure(code, msg);
            }
        }
    }
}
