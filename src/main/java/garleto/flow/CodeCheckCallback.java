/*
 * Applies a code-check result to the GarleToFlow behind the presenter. Code 100 hides the error
 * text and finishes the flow with the gift bag name. Any other code shows the message as an error,
 * and code 117 also closes the dialog and finishes the flow. Each dismissal happens only for
 * request type 1 and only when a dialog exists.
 */
package garleto.flow;

import android.view.View;

import com.m3839.sdk.common.interfaces.OnRequestListener;

public final class CodeCheckCallback implements OnRequestListener {
    public final GarleToPresenter2 presenter;
    public final int requestType;

    public CodeCheckCallback(GarleToPresenter2 presenter, int requestType) {
        this.presenter = presenter;
        this.requestType = requestType;
    }

    @Override
    public final void loadSuccess(Object msg) {
        CodeCheckResult result = (CodeCheckResult) msg;
        GarleToView2 view = presenter.view;
        GarleToFlow flow = (GarleToFlow) view;
        // The request type comes from the result here, while loadFailure uses the one stored at
        // construction.
        int requestType = result.requestType;
        int code = result.code;
        String message = result.message;
        String giftbagName = result.giftbagName;
        if (code == 100) {
            flow.showError(View.INVISIBLE, "");
            flow.finishFlow(code, message, giftbagName);
            if (requestType == 1) {
                // 关闭界面
                if (null != flow.dialog) {
                    flow.dialog.dismiss();
                }
            }
        } else {
            flow.showError(View.VISIBLE, message);
            if (code == 117 && requestType == 1) {
                if (null != flow.dialog) {
                    flow.dialog.dismiss();
                    // finishFlow runs only inside the dialog check, so with no dialog a 117 result
                    // does not finish the flow.
                    flow.finishFlow(code, message, "");
                }
            }
        }
    }

    @Override
    public final void loadFailure(int code, String msg) {
        GarleToView2 view = presenter.view;
        GarleToFlow flow = (GarleToFlow) view;
        // Code 100 arrives here when the response had code 100 but no data object, so the flow
        // still finishes, with an empty gift bag name.
        if (code == 100) {
            flow.showError(View.INVISIBLE, "");
            flow.finishFlow(code, msg, "");
            if (requestType == 1) {
                // 关闭界面
                if (null != flow.dialog) {
                    flow.dialog.dismiss();
                }
            }
        } else {
            // Other codes leave the flow unfinished and the error shown in the dialog.
            flow.showError(View.VISIBLE, msg);
            if (code == 117 && requestType == 1) {
                if (null != flow.dialog) {
                    flow.dialog.dismiss();
                    flow.finishFlow(code, msg, "");
                }
            }
        }
    }
}
