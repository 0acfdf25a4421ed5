/*
 * Parses the v2/read reply into a single ArchiveEntry and passes it to the ArchiveReadCallback
 * given at construction, which forwards it and then releases a read lock. A code of 1000 is
 * success; other codes are reported through loadFailure.
 */
package app.archive;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import org.json.JSONObject;

/**
 * 存档详情的 HTTP 监听器
 * <p>
 * v2/read 路径专用
 */
public final class ArchiveDetailListener implements OnHttpRequestListener {

    public final OnRequestListener callback;

    public ArchiveDetailListener(ArchiveReadCallback cb) {
        this.callback = cb;
    }

    @Override
    public final void onResponseSuccess(String json) throws Exception {
        JSONObject root = new JSONObject(json);
        int code = root.getInt("code");
        String msg = root.getString("msg");
        if (code == 1000) {
            // Unlike the list listener's optJSONArray, getJSONObject throws when data is absent,
            // so a success code without data ends in a JSONException instead of a callback.
            JSONObject data = root.getJSONObject("data");
            ArchiveEntry entry = ArchiveEntry.fromJson(data);
            if (callback != null) callback.loadSuccess(entry);
        } else {
            onResponseError(code, msg);
        }
    }

    @Override
    public final void onResponseError(int code, String msg) {
        if (callback != null) callback.loadFailure(code, msg);
    }
}
