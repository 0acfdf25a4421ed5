/*
 * Turns a string's UTF-8 bytes into an MD5 digest written as 32 lower-case hex characters.
 */
package com.m3839.sdk.common.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 as lower-case hex.
 */
public class Md5Utils {

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Negative bytes still print as two digits, so 0x0f gives "0f" and -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // The checked exception is rethrown unchecked, so callers need no try/catch.
            throw new IllegalStateException(e);
        }
    }
}
