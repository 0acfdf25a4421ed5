/*
 * Stand-in for the user SDK's listener: told when the signed-in user's status fails or the game exits.
 */
package com.m3839.sdk.user.listener;

public interface UserListener {
    void onUserStatusError();

    void onGameExit();
}
