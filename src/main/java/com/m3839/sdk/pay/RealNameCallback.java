/*
 * Receives the real-name verification result and ignores both code and message.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.anti.listener.AntiRealNameListener;

public final class RealNameCallback implements AntiRealNameListener {
    /**
     * 实名回调
     */
    @Override
    public void onAntiRealNameListener(int code, String msg) {
    }
}
