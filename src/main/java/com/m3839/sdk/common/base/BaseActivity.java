package com.m3839.sdk.common.base;

import android.app.Activity;

/**
 * Base of the SDK's own activities.
 */
public class BaseActivity extends Activity {
}
