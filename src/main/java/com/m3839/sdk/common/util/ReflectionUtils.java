/*
 * Tells whether Class.forName fails to find a class; only ClassNotFoundException counts as
 * missing.
 */
package com.m3839.sdk.common.util;

/**
 * Class lookups.
 */
public class ReflectionUtils {

    public static boolean isClassNotExists(String className) {
        try {
            Class.forName(className);
            return false;
        } catch (ClassNotFoundException e) {
            return true;
        }
    }
}
