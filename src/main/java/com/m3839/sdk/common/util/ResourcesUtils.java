/*
 * Finds a drawable's id by name in the app's own package; getIdentifier gives 0 when no such
 * drawable exists.
 */
package com.m3839.sdk.common.util;

import android.content.Context;

/**
 * Resources looked up by name.
 */
public class ResourcesUtils {

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
