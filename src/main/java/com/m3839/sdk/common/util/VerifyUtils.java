package com.m3839.sdk.common.util;

import com.m3839.sdk.common.encrypt.Md5Utils;

/**
 * Request signatures.
 */
public class VerifyUtils {

    /** md5(gameId + userId + path + time + key): the server computes the same to check a request. */
    public static String getVerifySign(String gameId, String userId, String path, String time, String key) {
        return Md5Utils.md5(gameId + userId + path + time + key);
    }
}
