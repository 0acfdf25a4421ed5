/*
 * Receives the end of the config flow. A config makes PayManager keep a copy of it and start the
 * pay flow. No config clears the paying flag and reports the code and message to the caller's
 * callback.
 */
package pay;

import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.flow.IFlowFinishListener;

public final class PayConfigFlowListener
        implements IFlowFinishListener<PayConfigData> {

    public final PayManager manager;

    public PayConfigFlowListener(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFlowFinish(PayConfigData payConfig, int code, String msg) {
        if(payConfig != null) {
            manager.configData = payConfig.copy();
            PayManager.startFlow(manager);
        } else {
            manager.resetPaying();
            if(PayManager.getCallback(manager) != null) {
                PayManager.getCallback(manager).onResult(
                        new CommonRespCodeBean(code, msg));
            }
        }
    }
}
