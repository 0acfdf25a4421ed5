/*
 * Stand-in for the login SDK's user listener: told of a sign-in, a failed sign-in and a user switch.
 */
package com.m3839.sdk.login.listener;

import com.m3839.sdk.login.bean.HykbUser;

public interface HykbUserListener {
    void onLoginSucceed(HykbUser user);

    void onLoginFailed(int code, String msg);

    void onSwitchUser(HykbUser user);
}
