/*
 * Runs one device check. start asks the presenter's model for the check, passing a GarleToCallback
 * built on the presenter. onResult hands the outcome to the finish listener as a Boolean, with
 * code 100 and "验证成功" when true, or 0 and "验证失败" when false.
 */
package garleto.flow;

import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.flow.IFlow;
import com.m3839.sdk.common.flow.IFlowFinishListener;

/**
 * Runs the device check and reports the flag (true only when the server confirms the device) to its
 * listener.
 */
public final class VerifyFlow implements IFlow, GarleToView {
    public final IFlowFinishListener listener;
    public final GarleToPresenter presenter;

    public VerifyFlow(IFlowFinishListener listener) {
        this.listener = listener;
        presenter = new GarleToPresenter(this);
    }

    @Override
    public void start() {
        presenter.model.requestGarleToCheck(new GarleToCallback(presenter));
    }

    public void onResult(boolean verified) {
        // With a null listener, the result is dropped.
        if (listener != null) {
            listener.onFlowFinish(Boolean.valueOf(verified), verified ? 100 : 0, verified ? "验证成功" : "验证失败");
        }
    }

    @Override
    public boolean isFinishing() {
        // The flow holds no activity, so it never reports itself as finishing.
        return false;
    }

    @Override
    public void showNetworkBadDialog(ErrorBean errorBean) {
    }
}
