package com.m3839.sdk.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens web pages.
 */
public class WebUtils {

    /** Opens the url in a browser, or the default url when it is empty. */
    public static void openWeb(Context context, String url, String defaultUrl) {
        String target = TextUtils.isEmpty(url) ? defaultUrl : url;
        if (TextUtils.isEmpty(target)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(context, target);
        }
    }
}
