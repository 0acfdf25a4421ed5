package com.m3839.sdk.common.env;

/**
 * Base URLs of the API hosts. While the setting {@code hykb.api.base} is set, every host is that URL.
 */
public abstract class ApiConfig {

    public static final String BASE_SETTING = "hykb.api.base";

    protected abstract String host(String name);

    private String resolve(String name) {
        String base = System.getProperty(BASE_SETTING);
        return base != null && !base.isEmpty() ? base : host(name);
    }

    public String apiSDKArchiveHost() {
        return resolve("archive");
    }

    public String apiHykbDLCHost() {
        return resolve("dlc");
    }

    public String apiSDK3839Host() {
        return resolve("sdk");
    }

    public String apiHykbHost() {
        return resolve("hykb");
    }
}
