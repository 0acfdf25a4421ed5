/*
 * Stand-in for the user SDK's manager: holds the activity and listener given to start until release;
 * it watches no account, so it raises no event of its own.
 */
package com.m3839.sdk.user;

import android.app.Activity;

import com.m3839.sdk.user.listener.UserListener;

public final class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public Activity activity;
    public UserListener listener;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public void start(Activity activity, UserListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void release() {
        activity = null;
        listener = null;
    }
}
