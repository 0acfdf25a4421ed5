package garleto.flow;

import app.prompt.CodeInputDialog;

/**
 * Receives a code entered in CodeInputDialog, with the dialog's mode as the request type.
 */
public interface CodeSubmitHandler extends CodeInputDialog.CodeSubmitCallback {
    void onCodeSubmit(int requestType, String code);
}
