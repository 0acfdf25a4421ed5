/*
 * Shows short or long toasts, each posted through HandlerUtils so it runs on the main thread; the
 * one-argument form uses the context held by CommonMananger and does nothing when that is null.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.widget.Toast;

import com.m3839.sdk.common.CommonMananger;

/**
 * Toasts.
 */
public class ToastUtil {

    /** A short toast on the SDK's stored context. */
    public static void showToast(String msg) {
        Context context = CommonMananger.getInstance().getContext();
        if (context != null) showToast(context, msg);
    }

    public static void showToast(Context context, String msg) {
        HandlerUtils.runOnMainThread(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }

    public static void showLongToast(Context context, String msg) {
        HandlerUtils.runOnMainThread(() -> Toast.makeText(context, msg, Toast.LENGTH_LONG).show());
    }
}
