/*
 * Handles the encrypted read reply. On code 1000 it reads secret and content from data, derives a
 * key from the secret, decrypts the content and parses the plain text as one ArchiveInfo JSON
 * object for the callback. Other codes are forwarded to loadFailure through onError.
 */
package app.archive;

import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.archive2.ArchiveInfo;

/**
 *  监听器 — 处理读档请求的异步回调
 */
public final class ArchiveReadListener extends SimpleHttpRequestListener {

    public final OnRequestListener callback;

    public ArchiveReadListener(OnRequestListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(int code, String msg) {
        if (callback != null) callback.loadFailure(code, msg);
    }

    @Override
    public final void onResult(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        int status = root.getInt("code");
        String message = root.getString("msg");
        if (status == 1000) {
            JSONObject data = root.optJSONObject("data");
            String keyStr = data.optString("secret");
            String cipher = data.optString("content");
            byte[] key = UserApi.deriveKey(keyStr);
            String plain = UserApi.decrypt(key, cipher);
            // The decrypted text must be a JSON object; otherwise the JSONObject constructor
            // throws JSONException out of onResult.
            ArchiveInfo archive = ArchiveInfo.fromJson(new JSONObject(plain));
            if (callback != null) callback.loadSuccess(archive);
        } else {
            onError(status, message);
        }
    }
}
