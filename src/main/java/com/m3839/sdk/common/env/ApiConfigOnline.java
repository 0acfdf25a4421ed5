/*
 * Production hosts: each service name from ApiConfig is used without a prefix.
 */
package com.m3839.sdk.common.env;

/**
 * The Online API environment.
 */
public class ApiConfigOnline extends ApiConfig {

    @Override
    protected String host(String name) {
        return "https://" + name + ".api.example/";
    }
}
