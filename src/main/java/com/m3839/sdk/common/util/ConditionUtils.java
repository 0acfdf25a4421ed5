package com.m3839.sdk.common.util;

import android.os.SystemClock;

/**
 * Guards against double clicks.
 */
public class ConditionUtils {

    private static final long WINDOW_MS = 500;
    private static long lastClick = -WINDOW_MS;

    /** True when called again within half a second of the last call. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < WINDOW_MS;
        lastClick = now;
        return fast;
    }
}
