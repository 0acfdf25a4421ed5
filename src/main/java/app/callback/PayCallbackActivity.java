/*
 * Receives payment callback intents and hands each one to a CallbackHandler built for the current
 * pay order, passing itself as the result receiver. logResponse writes a response's fields to one
 * log line and then finishes the activity.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.m3839.sdk.common.util.LogUtils;

import pay.CallbackHandler;
import pay.CallbackHandlerFactory;
import pay.PayApiResult;
import pay.PayManager;
import pay.PayResultReceiver;

public class PayCallbackActivity extends Activity implements PayResultReceiver {

    public CallbackHandler handler;

    public final void logResponse(PayApiResult response) {
        StringBuilder sb = new StringBuilder();
        sb.append(" apiName:");
        sb.append(response.apiName);
        sb.append(" serialnumber:");
        sb.append(response.serialNumber);
        sb.append(" isSucess:");
        sb.append(response.isSuccess());
        sb.append(" retCode:");
        sb.append(response.retCode);
        sb.append(" retMsg:");
        sb.append(response.retMsg);
        sb.append(" apiMark:");
        sb.append(response.apiMark);

        LogUtils.i("CallbackActivity", "message = " + sb.toString());
        finish();
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        LogUtils.i("CallbackActivity", "jdoe onCreate");
        // The handler is bound to the order ID that PayManager holds at creation time; later
        // intents reuse this same handler.
        handler = CallbackHandlerFactory.create(this, PayManager.getInstance().getPayOrderId());
        handler.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent rather than the one that started the
        // activity.
        this.setIntent(intent);
        handler.handleIntent(intent, this);
    }

}
