package com.m3839.sdk.common.interfaces;

/**
 * Told what a model loaded, or why it failed.
 */
public interface OnRequestListener<T> {

    void loadSuccess(T result);

    void loadFailure(int code, String msg);
}
