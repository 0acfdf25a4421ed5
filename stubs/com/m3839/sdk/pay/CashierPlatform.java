/*
 * Stand-in for the payment apps behind the platforms (H5 cashiers, the in-process wallet SDK, the mini-program,
 * the wallet app): opens the pay page the order names and reports it pending ("9001"), never paid. The host
 * pauses while the page is open; on its return the handler asks pay/search, which decides.
 */
package com.m3839.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.m3839.sdk.pay.platform.PayTempActivity;

import pay.PayLauncher;
import pay.PaySubmitRunnable;

public class CashierPlatform implements PayLauncher {

    @Override
    public void launch(Activity activity, PayRequest request, PayHandler.PayCallback listener) {
        PayTempActivity.launch(activity, request.payUrl);
        new Handler(Looper.getMainLooper()).post(new PaySubmitRunnable(listener));
    }
}
