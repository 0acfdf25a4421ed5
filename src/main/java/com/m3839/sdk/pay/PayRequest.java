/*
 * Holds a pay/submit answer filled by one of two parsers: parseSubmitData sets the payment fields
 * and parseProcessedData the dialog fields, while fields the called parser doesn't touch keep
 * their previous values.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.PopButtonInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay/submit answer: on 1000 what the platform needs to take the payment, on 2106 the limit
 * dialog's title, HTML content, link and buttons.
 */
public final class PayRequest {

    public String payType;
    public String orderId;
    public AppletInfo appletInfo;
    /** The page the platform opens to take the payment. */
    public String payUrl;

    public String title;
    public String content;
    public PopButtonInfo link;
    public List<PopButtonInfo> buttons;

    public static final class AppletInfo {
        public String mark;
    }

    public void parseSubmitData(JSONObject data) {
        // optString gives an empty string for a missing key, so these fields are set even when the
        // answer lacks them.
        payType = data.optString("payType");
        orderId = data.optString("orderId");
        payUrl = data.optString("payUrl");
        JSONObject applet = data.optJSONObject("appletInfo");
        // appletInfo is replaced only when the answer carries that object.
        if (applet != null) {
            appletInfo = new AppletInfo();
            appletInfo.mark = applet.optString("mark");
        }
    }

    public void parseProcessedData(JSONObject data) {
        title = data.optString("title");
        content = data.optString("content");
        JSONObject linkData = data.optJSONObject("link");
        if (linkData != null) {
            link = new PopButtonInfo();
            link.name = linkData.optString("name");
            link.url = linkData.optString("url");
        }
        JSONArray buttonData = data.optJSONArray("buttons");
        // buttons is always a new list, empty when the array is missing.
        buttons = new ArrayList<>();
        for (int i = 0; buttonData != null && i < buttonData.length(); i++) {
            JSONObject item = buttonData.optJSONObject(i);
            PopButtonInfo button = new PopButtonInfo();
            button.name = item.optString("name");
            // Buttons carry name and func, whereas the link carries name and url.
            button.func = item.optString("func");
            buttons.add(button);
        }
    }
}
