/*
 * Turns a JSON reply of the form code, msg, data array into a list of ArchiveEntry and forwards
 * it. Code 1000 means success, and any other code goes to loadFailure with the server's code and
 * message.
 */
package app.archive;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专门处理 JSONArray 响应的监听器
 */
public final class ArchiveArrayListener implements OnHttpRequestListener {

    public final ArchiveListService service;
    public final OnRequestListener callback;

    public ArchiveArrayListener(ArchiveListService service, ArchiveListForwarder listener) {
        this.service = service;
        this.callback = listener;
    }

    @Override
    public final void onResponseSuccess(String response) throws Exception {
        JSONObject root = new JSONObject(response);
        // getInt and getString throw JSONException when code or msg is absent; the exception
        // leaves this method instead of reaching the callback.
        int code = root.getInt("code");
        String msg = root.getString("msg");
        if (code == 1000) {
            // A missing or non-array data field gives null here, and parseArchiveList then returns
            // an empty list rather than failing.
            JSONArray arr = root.optJSONArray("data");
            ArrayList<ArchiveEntry> list = ArchiveListService.parseArchiveList(service, arr);
            if (callback != null) callback.loadSuccess(list);
        } else {
            // Routed through onResponseError so that server error codes and transport errors reach
            // the callback the same way.
            onResponseError(code, msg);
        }
    }

    @Override
    public final void onResponseError(int code, String msg) {
        if (callback != null) callback.loadFailure(code, msg);
    }
}
