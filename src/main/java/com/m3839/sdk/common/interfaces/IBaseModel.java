package com.m3839.sdk.common.interfaces;

/**
 * A model of the MVP parts.
 */
public interface IBaseModel {
}
