/*
 * Stand-in for the anti-addiction SDK's manager: remembers the game and environment it was started
 * with until stopAnti; it times no play and shows nothing.
 */
package com.m3839.sdk.anti;

import android.app.Activity;

import com.m3839.sdk.anti.listener.AntiRealNameListener;

public final class AntiManager {
    /** The game id and environment (12 dev, 1012 otherwise) of the running session; null when stopped. */
    public String appId;
    public int env;

    public void start(Activity activity, String appId, int env, AntiRealNameListener listener) {
        this.appId = appId;
        this.env = env;
    }

    public void stopAnti() {
        appId = null;
    }
}
