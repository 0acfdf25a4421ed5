/*
 * Info logging that writes only while the static debug flag, false until setDebug(true), is set.
 */
package com.m3839.sdk.common.util;

import android.util.Log;

/**
 * Debug log, off unless switched on.
 */
public class LogUtils {

    private static boolean debug;

    public static void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }

    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, String.valueOf(msg));
    }
}
