package com.m3839.sdk.common.bean;

/**
 * A dialog button sent by the server: its label, its action and, for links, its address.
 */
public class PopButtonInfo {

    public String name;
    public String func;
    public String url;

    public String getName() {
        return name;
    }

    public String getFunc() {
        return func == null ? "" : func;
    }

    public String getUrl() {
        return url;
    }
}
