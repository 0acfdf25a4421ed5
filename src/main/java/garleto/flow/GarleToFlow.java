/*
 * Drives the code-entry flow. showDialog shows a CodeInputDialog wired to a ConfirmCodeListener,
 * and submitted codes go through the presenter's CodeCheckModel. Callbacks update the dialog's
 * error text through showError and end the flow through finishFlow, which hands the result to the
 * IFlowFinishListener. requestCheckCode checks a code without using the dialog and reports only
 * through finishFlow.
 */
package garleto.flow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.flow.IFlow;
import com.m3839.sdk.common.flow.IFlowFinishListener;

import app.prompt.CodeInputDialog;

public final class GarleToFlow implements IFlow, GarleToView2 {

    public Activity activity;
    public final GarleToPresenter2 presenter;
    public final IFlowFinishListener<String> flowListener;
    public CodeInputDialog dialog;

    public GarleToFlow(Activity activity, IFlowFinishListener<String> flowListener) {
        this.activity = activity;
        this.flowListener = flowListener;
        presenter = new GarleToPresenter2(this);
    }

    @Override
    public final void start() {
    }

    public final void requestCheckCode(int requestType, String code) {
        presenter.model.requestCheckCode(code, requestType, new FlowCheckCallback(presenter, requestType));
    }

    /**
     * visible is a View visibility constant; a null or empty msg keeps the current text, so hiding
     * with "" leaves the old message in place.
     */
    public final void showError(int visible, String msg) {
        if (dialog != null) {
            View errorText = dialog.errorText;
            if (errorText != null) {
                errorText.setVisibility(visible);
                if (!TextUtils.isEmpty(msg)) {
                    dialog.errorText.setText(msg);
                }
            }
        }
    }

    @Override
    public final void showNetworkBadDialog(ErrorBean errorBean) {
    }

    public final void finishFlow(int code, String msg, String result) {
        if (flowListener != null) {
            // The argument order changes here: onFlowFinish takes the result first and the code
            // second.
            flowListener.onFlowFinish(result, code, msg);
        }
    }

    @Override
    public final boolean isFinishing() {
        return false;
    }

    public final void showDialog(ActivationInfo info, int mode) {
        // The dialog is created once and reused by later showDialog calls.
        if (dialog == null) {
            dialog = new CodeInputDialog();
        }
        // info, mode and a new ConfirmCodeListener are set on each call, so a reused dialog takes
        // the latest values.
        dialog.giftInfo = info;
        dialog.mode = mode;
        dialog.callback = new ConfirmCodeListener(this);
        dialog.show(activity);
    }
}
