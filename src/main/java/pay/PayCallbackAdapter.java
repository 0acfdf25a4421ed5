/*
 * Connects the channel dialog to PayFlow: choosing a channel submits the order through the flow's
 * helper, and a result ends the flow.
 */
package pay;

import android.text.TextUtils;

import app.paydialog.PayChannelDialog;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.pay.PayFlow;

public final class PayCallbackAdapter implements PayChannelDialog.PayChannelListener {

    public final PayFlow flow;

    public PayCallbackAdapter(PayFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onPayRequest(PayDetail order, PayRequestParams params) {
        // The request is dropped without notice when no user state is stored or no order is given.
        if(TextUtils.isEmpty(SharedDataUtil.getUserState())) return;
        if(order == null) return;
        flow.flowHelper.submitOrder(order, params.channel);
    }

    @Override
    public void onPayResult(PayResult result) {
        flow.notifyFinish(result);
    }
}
