/*
 * Test hosts: each service name from ApiConfig is given a test- prefix.
 */
package com.m3839.sdk.common.env;

/**
 * The OnlineTest API environment.
 */
public class ApiConfigOnlineTest extends ApiConfig {

    @Override
    protected String host(String name) {
        return "https://test-" + name + ".api.example/";
    }
}
