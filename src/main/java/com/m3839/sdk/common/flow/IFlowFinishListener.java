package com.m3839.sdk.common.flow;

/**
 * Told when a flow ends, with its result and code.
 */
public interface IFlowFinishListener<T> {

    void onFlowFinish(T result, int code, String msg);
}
