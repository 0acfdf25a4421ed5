/*
 * Ends the pay flow started by PayManager.startFlow: each finished result goes to onPayResult,
 * which clears the paying flag.
 */
package pay;

import com.m3839.sdk.common.flow.IFlowFinishListener;

public final class PayResultFlowListener implements IFlowFinishListener<PayResult> {

    public final PayManager manager;

    public PayResultFlowListener(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFlowFinish(PayResult result, int code, String msg) {
        manager.onPayResult(result);
    }
}
