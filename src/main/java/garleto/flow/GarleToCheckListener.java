/*
 * Parses the response of the device check request into a single boolean for the callback.
 */
package garleto.flow;

import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class GarleToCheckListener extends SimpleHttpRequestListener {
    public final OnRequestListener listener;

    /**
     * Create listener
     *
     * @param listener Callback listener
     */
    public GarleToCheckListener(GarleToCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.loadFailure(code, msg);
        }
    }

    /**
     * The check passes only when code is 113; any other code, 1000 included, gives false through
     * loadSuccess rather than loadFailure. If "code" or "msg" is missing, getInt or getString
     * throws JSONException before the callback runs.
     */
    @Override
    public void onResult(String result) throws JSONException {
        final JSONObject json = new JSONObject(result);
        final int code = json.getInt("code");
        json.getString("msg");
        if (listener != null) {
            listener.loadSuccess(code == 113);
        }
    }
}
