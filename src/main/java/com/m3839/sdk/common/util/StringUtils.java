/*
 * Accepts http or https in any case followed by at least one non-space character; null is
 * rejected.
 */
package com.m3839.sdk.common.util;

/**
 * String checks.
 */
public class StringUtils {

    public static boolean isValidHttpUrl(String url) {
        return url != null && url.matches("(?i)https?://\\S+");
    }
}
