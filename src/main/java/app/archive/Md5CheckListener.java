/*
 * Parses the MD5 check reply for one archive slot. On code 1000 it reads md5file from data and
 * builds an ArchiveEntry from that MD5 plus the slot and key given at construction;
 * ArchiveSyncListener then compares it to decide on an upload. Other codes go to loadFailure
 * through onResponseError, where the sync listener releases its write lock.
 */
package app.archive;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import org.json.JSONObject;

/**
 * MD5 复核监听器
 */
public final class Md5CheckListener implements OnHttpRequestListener {

    public final int slot;
    public final String key;
    public final OnRequestListener callback;

    public Md5CheckListener(int slot, String key, ArchiveSyncListener listener) {
        this.slot = slot;
        this.key = key;
        this.callback = listener;
    }

    @Override
    public final void onResponseSuccess(String response) throws Exception {
        JSONObject root = new JSONObject(response);
        int code = root.getInt("code");
        String msg = root.getString("msg");
        if (code == 1000) {
            JSONObject data = root.getJSONObject("data");
            // getJSONObject and getString throw JSONException when data or md5file is absent, and
            // then no callback runs.
            String md5 = data.getString("md5file");
            ArchiveEntry entry = new ArchiveEntry(slot, key, md5);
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
