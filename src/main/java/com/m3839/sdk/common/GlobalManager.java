package com.m3839.sdk.common;

import com.m3839.sdk.common.env.ApiConfig;
import com.m3839.sdk.common.env.ApiConfigOnline;

import java.util.Map;

/**
 * Holds the API environment in use and the headers every request carries.
 */
public class GlobalManager {

    private static final GlobalManager INSTANCE = new GlobalManager();

    private ApiConfig apiConfig = new ApiConfigOnline();

    public static GlobalManager getInstance() {
        return INSTANCE;
    }

    public ApiConfig getApiConfig() {
        return apiConfig;
    }

    public void setApiConfig(ApiConfig apiConfig) {
        this.apiConfig = apiConfig;
    }

    /** Adds the global headers the caller has not set: the host package and the SDK version. */
    public void handlerApiHeader(Map<String, String> headers) {
        if (CommonMananger.getInstance().getContext() != null) {
            headers.putIfAbsent("packageName", CommonMananger.getInstance().getContext().getPackageName());
        }
        headers.putIfAbsent("sdkVersion", "1.0.0");
    }
}
