/*
 * Receives the result of the device verification that activateCode starts. On success it reports
 * code 100 to the activation callback; otherwise it shows the activation code dialog.
 */
package garleto.flow;

import com.m3839.sdk.common.flow.SimpleFlowFinishListener;

public final class ActivationVerifyListener extends SimpleFlowFinishListener {

    public final HykbSdk hykbSdk;

    public ActivationVerifyListener(HykbSdk hykbSdk) {
        this.hykbSdk = hykbSdk;
    }

    @Override
    public void onFlowEnd(Object flag) {
        if ((boolean) flag) {
            hykbSdk.notifyResult(HykbSdk.ACTIVATION_TYPE, 100, "验证成功");
            return;
        }
        hykbSdk.activationFlow.showDialog(hykbSdk.activationInfo, HykbSdk.ACTIVATION_TYPE);
    }
}
