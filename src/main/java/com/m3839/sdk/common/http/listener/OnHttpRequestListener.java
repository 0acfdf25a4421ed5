package com.m3839.sdk.common.http.listener;

/**
 * Told the body of a successful HTTP answer, or the failure.
 */
public interface OnHttpRequestListener {

    void onResponseSuccess(String body) throws Exception;

    void onResponseError(int code, String msg);
}
