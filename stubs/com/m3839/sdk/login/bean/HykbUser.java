/*
 * Stand-in for the login SDK's signed-in user: a local account (id, nickname, login token).
 */
package com.m3839.sdk.login.bean;

public class HykbUser {
    private final String userId;
    private final String nick;
    private final String state;

    public HykbUser(String userId, String nick, String state) {
        this.userId = userId;
        this.nick = nick;
        this.state = state;
    }

    public String getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public String getState() {
        return state;
    }
}
