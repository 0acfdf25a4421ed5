package com.m3839.sdk.common.base;

import android.app.Activity;

/**
 * Base of the SDK's managers: the activity they work on.
 */
public abstract class AbstractManager {

    protected final String TAG = getClass().getSimpleName();

    protected Activity activity;
}
