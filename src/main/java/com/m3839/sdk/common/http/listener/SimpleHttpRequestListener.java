/*
 * Splits OnHttpRequestListener into onResult and onError, passing the body and the error through
 * unchanged.
 */
package com.m3839.sdk.common.http.listener;

/**
 * An HTTP listener in the result/error form.
 */
public abstract class SimpleHttpRequestListener implements OnHttpRequestListener {

    @Override
    public void onResponseSuccess(String body) throws Exception {
        onResult(body);
    }

    @Override
    public void onResponseError(int code, String msg) {
        onError(code, msg);
    }

    public abstract void onResult(String body) throws Exception;

    public abstract void onError(int code, String msg);
}
