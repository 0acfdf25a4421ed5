package com.m3839.sdk.common.util;

/**
 * The signed-in user, as the login SDK left it.
 */
public class SharedDataUtil {

    private static String userId = "";
    private static String userNick = "";
    private static String type = "";
    private static String userState = "";

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        SharedDataUtil.userId = userId;
    }

    public static String getUserNick() {
        return userNick;
    }

    public static void setUserNick(String userNick) {
        SharedDataUtil.userNick = userNick;
    }

    /** The platform the user signed in with. */
    public static String getType() {
        return type;
    }

    public static void setType(String type) {
        SharedDataUtil.type = type;
    }

    /** The login token; empty when nobody is signed in. */
    public static String getUserState() {
        return userState;
    }

    public static void setUserState(String userState) {
        SharedDataUtil.userState = userState;
    }
}
