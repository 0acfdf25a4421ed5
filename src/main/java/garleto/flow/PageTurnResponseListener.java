/*
 * Parses the page-turn JSON reply. On code 1000 it maps each pageTurn item's pageId to a GameLinks
 * built from kbLink and h5Link. It then stores qqKey as the QQ group URL in CommonMananger and
 * passes the map to loadSuccess. Any other code goes through onError to loadFailure.
 */
package garleto.flow;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 页面翻转参数
 */
public final class PageTurnResponseListener extends SimpleHttpRequestListener {

    public final OnRequestListener listener;

    public PageTurnResponseListener(PageTurnCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        int code = jsonObject.getInt("code");
        String msg = jsonObject.getString("msg");
        JSONObject data = jsonObject.optJSONObject("data");

        // Only 1000 counts as success here, while the code-check reply uses 100.
        if (code == 1000) {
            // 请求成功
            JSONArray pageTurn = data.optJSONArray("pageTurn");
            Map<Integer, GameLinks> gameLinksMap = new HashMap<>();

            // optInt gives a missing pageId the value 0, and a repeated pageId overwrites the
            // earlier entry, so the last item wins.
            for (int i = 0; i < pageTurn.length(); i++) {
                JSONObject item = pageTurn.optJSONObject(i);
                int pageId = item.optInt("pageId");
                int categoryId = item.optInt("categoryId");
                String moduleName = item.optString("moduleName");
                String kbLink = item.optString("kbLink");
                String h5Link = item.optString("h5Link");
                GameLinks gameLinks = new GameLinks(kbLink, h5Link);
                gameLinksMap.put(pageId, gameLinks);
            }

            // getString throws JSONException when qqKey is missing, and then loadSuccess is not
            // called.
            String qqKey = data.getString("qqKey");
            CommonMananger.getInstance().setQqGroupUrl(qqKey);
            if (listener != null) {
                listener.loadSuccess(gameLinksMap);
            }
        } else {
            // 请求失败，解析错误码逻辑
            onError(code, msg);
        }
    }

    @Override
    public final void onError(int code, String msg) {
        if (listener != null) {
            listener.loadFailure(code, msg);
        }
    }
}
