/*
 * Stand-in for the anti-addiction SDK's real-name listener: receives the result of a real-name flow.
 */
package com.m3839.sdk.anti.listener;

public interface AntiRealNameListener {
    void onAntiRealNameListener(int code, String msg);
}
