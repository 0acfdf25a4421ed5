package com.m3839.sdk.common.util;

import android.content.Context;

import java.io.InputStream;

/**
 * Asset questions.
 */
public class AssetsUtils {

    /** True when the named asset file ships with the app. */
    public static boolean hasConfig(Context context, String asset) {
        try (InputStream ignored = context.getAssets().open(asset)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
