package com.m3839.sdk.common;

/**
 * Codes the SDK reports to its callers.
 */
public class Constant {

    /** The code reported for a server answer that carries no usable code. */
    public static final int CODE_SERVER_EXCEPTION = -1;

    /** A DLC server's failure code as the caller gets it: the server's own code, or -1 when it gave none. */
    public static int getCodeTransformByDLC(int serverCode) {
        return serverCode > 0 ? serverCode : CODE_SERVER_EXCEPTION;
    }
}
