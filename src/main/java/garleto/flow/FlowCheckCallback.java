/*
 * Reports a code-check result straight to GarleToFlow.finishFlow without touching the dialog.
 */
package garleto.flow;

import com.m3839.sdk.common.interfaces.OnRequestListener;

public final class FlowCheckCallback implements OnRequestListener {
    public final GarleToPresenter2 presenter;

    public FlowCheckCallback(GarleToPresenter2 presenter, int requestType) {
        this.presenter = presenter;
    }

    @Override
    public final void loadSuccess(Object msg) {
        // The presenter's view must be a GarleToFlow, or the cast throws.
        CodeCheckResult result = (CodeCheckResult) msg;
        GarleToView2 view = presenter.view;
        GarleToFlow flow = (GarleToFlow) view;
        // On success the gift bag name is the flow's result.
        flow.finishFlow(result.code, result.message, result.giftbagName);
    }

    @Override
    public final void loadFailure(int code, String msg) {
        GarleToView2 view = presenter.view;
        GarleToFlow flow = (GarleToFlow) view;
        // Failure finishes with an empty result string, so listeners get "" rather than null.
        flow.finishFlow(code, msg, "");
    }
}
