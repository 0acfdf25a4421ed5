package com.m3839.sdk.common.util;

import java.util.Map;

/**
 * URL building.
 */
public class UrlUtils {

    /** The base with the params appended as a query string; the values go as they are. */
    public static String getUrl(String base, Map<String, Object> params) {
        StringBuilder url = new StringBuilder(base);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        return url.toString();
    }
}
