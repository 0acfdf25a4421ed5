package com.m3839.sdk.common.interfaces;

/**
 * A presenter of the MVP parts.
 */
public interface IBasePresenter {
}
