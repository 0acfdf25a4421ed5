/*
 * Stand-in for the QQ wallet payment: keeps the order id for the wallet's return screen, then opens the order's
 * pay page and reports it pending (see CashierPlatform).
 */
package com.m3839.sdk.pay;

import android.app.Activity;

import pay.PayManager;

public final class QqWalletPlatform extends CashierPlatform {

    @Override
    public void launch(Activity activity, PayRequest request, PayHandler.PayCallback listener) {
        PayManager.getInstance().payOrderId = request.orderId;
        super.launch(activity, request, listener);
    }
}
