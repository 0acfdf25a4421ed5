package com.m3839.sdk.common.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the SDK's own activities.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
