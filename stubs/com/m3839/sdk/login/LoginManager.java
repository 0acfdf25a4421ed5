/*
 * Stand-in for the login SDK's manager: shows the login-expired dialog as a plain alert, and
 * answers a real-name request as not verified (the stand-in can verify no identity).
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.app.AlertDialog;

import com.m3839.sdk.anti.listener.AntiRealNameListener;

public final class LoginManager {
    public static final int CODE_REAL_NAME_UNAVAILABLE = 2003;

    private static final LoginManager INSTANCE = new LoginManager();

    /** The activity last handed to HykbLogin. */
    Activity activity;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void showLoginLimitDialog(String msg, String positiveText, int positiveCode, String negativeText, int negativeCode) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(positiveText, (dialog, which) -> dialog.dismiss())
                .setNegativeButton(negativeText, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public void doRealName(AntiRealNameListener listener) {
        if (listener != null) {
            listener.onAntiRealNameListener(CODE_REAL_NAME_UNAVAILABLE, "real-name verification is not available");
        }
    }
}
