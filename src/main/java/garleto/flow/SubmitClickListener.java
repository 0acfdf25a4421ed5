/*
 * Submits the dialog's current input text as a code when clicked.
 */
package garleto.flow;

import android.view.View;

import app.prompt.CodeInputDialog;

public final class SubmitClickListener implements View.OnClickListener {
    public final CodeInputDialog dialog;

    public SubmitClickListener(CodeInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The text goes to submitCode as typed, without trimming.
        String code = dialog.codeInput.getText().toString();
        dialog.submitCode(code);
    }
}
