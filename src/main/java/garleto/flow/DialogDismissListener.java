/*
 * Click handler that closes the given code input dialog when its view is tapped.
 */
package garleto.flow;

import android.view.View;

import app.prompt.CodeInputDialog;

public final class DialogDismissListener implements View.OnClickListener {

    public final CodeInputDialog dialog;

    public DialogDismissListener(CodeInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
