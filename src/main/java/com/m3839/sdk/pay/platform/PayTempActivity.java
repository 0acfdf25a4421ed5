/*
 * Opens a payment URL in an external viewer from a full-screen temporary activity and closes
 * itself once it has focus. launch() passes the URL as the "wxUrl" extra, onCreate sends it as an
 * ACTION_VIEW intent, and the next gain of window focus finishes the activity.
 */
package com.m3839.sdk.pay.platform;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.m3839.sdk.common.base.BaseActivity;
import com.m3839.sdk.common.util.LogUtils;

/**
 * 临时Activity
 */
public class PayTempActivity  extends BaseActivity {
    public String wxUrl;

    public static void launch(final Activity activity, String payUrl) {
        Intent intent = new Intent(activity, PayTempActivity.class);
        intent.putExtra("wxUrl", payUrl);
        activity.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        wxUrl = getIntent().getStringExtra("wxUrl");
        // A missing or empty URL opens nothing, and the activity then closes on its first focus.
        if (!TextUtils.isEmpty(wxUrl)) {
            Uri uri = Uri.parse(wxUrl);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        boolean hasFromBack = false;
        LogUtils.i("WechatH5TempActivity", "onWindowFocusChanged hasFocus = " + hasFocus + ", hasFromBack = " + hasFromBack);
        // Any gain of focus finishes the activity; hasFromBack is fixed at false and is only
        // logged.
        if (hasFocus) {
            finish();
        }
    }

}
