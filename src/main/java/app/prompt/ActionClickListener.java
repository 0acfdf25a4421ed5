/*
 * Handles a click on the update tip dialog. With no listener set it does nothing. When the dialog
 * info's state is 2, it closes the dialog and kills all app processes; any other state calls
 * proceed on the listener and then closes the dialog.
 */
package app.prompt;

import android.view.View;

import com.m3839.sdk.common.util.AppUtils;

import garleto.flow.UpdateTipCallback;

public final class ActionClickListener implements View.OnClickListener {

    public final ActionTipDialog dialog;

    public ActionClickListener(ActionTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (ActionTipDialog.getListener(dialog) == null)
            return;

        if (ActionTipDialog.getInfo(dialog).state == 2) {
            dialog.dismiss();
            AppUtils.killAllProcess(dialog.getActivity());
        } else {
            ((UpdateTipCallback) ActionTipDialog.getListener(dialog)).proceed();
            dialog.dismiss();
        }
    }
}
