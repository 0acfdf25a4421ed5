/*
 * Turns the JSON reply of the verification-type GET into OnRequestListener calls: code 100
 * delivers result.type to loadSuccess, while any other code or a transport error goes to
 * loadFailure.
 */
package paid;

import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import org.json.JSONObject;

public final class CheckResponseListener extends SimpleHttpRequestListener {

    public final OnRequestListener listener;

    public CheckResponseListener(PresenterCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int errCode, String message) {
        listener.loadFailure(errCode, message);
    }

    @Override
    public void onResult(String result) throws Exception {
        JSONObject object = new JSONObject(result);
        int code = object.optInt("code");
        JSONObject resultObj = object.optJSONObject("result");
        if (code == 100) {
            // optInt yields 0 when type is missing; the int is boxed here and PresenterCallback
            // unboxes it, e.g. {"code":100,"result":{"type":2}} leads to loadSuccess(2).
            int type = resultObj.optInt("type");
            listener.loadSuccess(type);
        } else {
            String message = object.optString("msg");
            listener.loadFailure(code, message);
        }
    }


}
