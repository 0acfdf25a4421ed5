package garleto.flow;

import com.m3839.sdk.common.flow.IFlowFinishListener;

/**
 * Reports the activation code flow's end to HykbSdk's activation callback.
 */
public final class ActivationFlowListener implements IFlowFinishListener<String> {
    public final HykbSdk sdk;

    public ActivationFlowListener(HykbSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onFlowFinish(String result, int code, String msg) {
        sdk.notifyResult(HykbSdk.ACTIVATION_TYPE, code, msg);
    }
}
