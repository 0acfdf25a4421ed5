/*
 * Dev hosts: each service name from ApiConfig is given a dev- prefix.
 */
package com.m3839.sdk.common.env;

/**
 * The Dev API environment.
 */
public class ApiConfigDev extends ApiConfig {

    @Override
    protected String host(String name) {
        return "https://dev-" + name + ".api.example/";
    }
}
