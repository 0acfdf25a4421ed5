/*
 * Hands a finished gift-code flow's result, the gift bag name as a String, to the SDK's gift
 * callback with its error code and message, if a callback is set.
 */
package garleto.flow;

import com.m3839.sdk.common.flow.IFlowFinishListener;

import garleto.callback.GiftCallback;

public final class FlowResultListener implements IFlowFinishListener {
    public final HykbSdk sdk;

    public FlowResultListener(HykbSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void onFlowFinish(Object result, int errCode, String message) {
        String giftBagName = (String) result;
        GiftCallback giftCallback = sdk.giftCallback;
        if (giftCallback != null) {
            giftCallback.onResult(errCode, message, giftBagName);
        }
    }
}
