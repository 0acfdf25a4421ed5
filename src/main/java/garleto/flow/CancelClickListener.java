/*
 * Click handler that, on any click, calls openGame on the CodeInputDialog it was built with.
 */
package garleto.flow;

import android.view.View;

import app.prompt.CodeInputDialog;

public final class CancelClickListener implements View.OnClickListener {
    public final CodeInputDialog dialog;

    public CancelClickListener(CodeInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.openGame();
    }
}
