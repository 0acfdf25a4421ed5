package com.m3839.sdk.common.file;

/**
 * Told the downloaded file, or why the download failed.
 */
public interface OnFileProcessListener<T> {

    void onSuccess(T result);

    void onFailure(int code, String msg);
}
