/*
 * Handles the encrypted archive list reply. On code 1000 it takes a secret and an encrypted
 * content string from data, derives a key from the secret with UserApi, decrypts the content and
 * parses the plain text into ArchiveInfo objects for the callback. Any other code is passed to
 * onError, which forwards it to loadFailure.
 */
package app.archive;

import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.archive2.ArchiveInfo;

/**
 *  监听器 - 用于解析加密存档列表
 */
public final class ArchiveEncryptedListListener extends SimpleHttpRequestListener {

    public final OnRequestListener callback;

    public ArchiveEncryptedListListener(OnRequestListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(int code, String msg) {
        if (callback != null) callback.loadFailure(code, msg);
    }

    @Override
    public final void onResult(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        int errCode = root.getInt("code");
        String errMsg = root.getString("msg");
        if (errCode == 1000) {
            JSONObject data = root.optJSONObject("data");
            // A reply without data holds no archives.
            if (data == null) {
                if (callback != null) callback.loadSuccess(new ArrayList<ArchiveInfo>());
                return;
            }
            String secret = data.optString("secret");
            String content = data.optString("content");
            // The key comes from the secret sent in this same reply, so decryption needs both
            // fields from one response.
            byte[] key = UserApi.deriveKey(secret);
            String plain = UserApi.decrypt(key, content);
            ArrayList<ArchiveInfo> list = UserApi.parseList(plain);
            if (callback != null) callback.loadSuccess(list);
        } else {
            onError(errCode, errMsg);
        }
    }
}
