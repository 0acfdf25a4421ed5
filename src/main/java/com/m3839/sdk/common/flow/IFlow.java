package com.m3839.sdk.common.flow;

/**
 * One step of an SDK flow.
 */
public interface IFlow {

    void start();
}
