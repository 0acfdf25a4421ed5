/*
 * Click handler that shows the dialog's input view, passing it the dialog's activity, help view
 * and code input field.
 */
package garleto.flow;

import android.view.View;

import app.prompt.CodeInputDialog;

public final class InputClickListener implements View.OnClickListener {

    public final CodeInputDialog dialog;

    public InputClickListener(CodeInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.inputView.show(dialog.getActivity(), dialog.helpView, dialog.codeInput);
    }
}
