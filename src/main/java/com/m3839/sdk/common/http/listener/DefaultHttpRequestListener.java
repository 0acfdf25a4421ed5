package com.m3839.sdk.common.http.listener;

import com.m3839.sdk.common.util.LogUtils;

/**
 * For requests whose answer nobody waits for: it only logs.
 */
public class DefaultHttpRequestListener implements OnHttpRequestListener {

    @Override
    public void onResponseSuccess(String body) {
        LogUtils.i("DefaultHttpRequestListener", body);
    }

    @Override
    public void onResponseError(int code, String msg) {
        LogUtils.i("DefaultHttpRequestListener", code + " " + msg);
    }
}
