package com.m3839.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the SDK keeps between runs.
 */
public class PreferencesUtils {

    private static final String FILE = "hykb_sdk";
    private static final String PAID_TYPE = "paid_type";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The cached paid type, or -1 when none is cached. */
    public static int getPaidType(Context context) {
        return preferences(context).getInt(PAID_TYPE, -1);
    }

    public static void savePaidType(Context context, int type) {
        preferences(context).edit().putInt(PAID_TYPE, type).apply();
    }
}
