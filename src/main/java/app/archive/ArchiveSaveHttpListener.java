/*
 * Turns the save reply into an OnRequestListener call. Code 1000 gives loadSuccess(Boolean.TRUE);
 * any other code goes through onError to loadFailure, the same path a transport error takes. A
 * null callback drops the result.
 */
package app.archive;

import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存档上传结果监听器：code 1000 回调 Boolean.TRUE，其余回调失败
 */
public final class ArchiveSaveHttpListener extends SimpleHttpRequestListener {

    public final OnRequestListener callback;

    public ArchiveSaveHttpListener(OnRequestListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(int code, String msg) {
        if (callback != null) callback.loadFailure(code, msg);
    }

    @Override
    public final void onResult(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        // getInt and getString throw JSONException when "code" or "msg" is missing, so such a
        // reply leaves by exception and the callback hears nothing.
        int code = root.getInt("code");
        String msg = root.getString("msg");
        if (code == 1000) {
            if (callback != null) callback.loadSuccess(Boolean.TRUE);
        } else {
            onError(code, msg);
        }
    }
}
