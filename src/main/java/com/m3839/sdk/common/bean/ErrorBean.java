package com.m3839.sdk.common.bean;

/**
 * What a network-bad dialog shows.
 */
public class ErrorBean {

    public int code;
    public String msg;

    public ErrorBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
