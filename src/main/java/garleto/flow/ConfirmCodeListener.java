package garleto.flow;

import app.prompt.CodeInputDialog;

public final class ConfirmCodeListener implements CodeInputDialog.CodeSubmitCallback {

    public final GarleToFlow view;

    public ConfirmCodeListener(GarleToFlow view) {
        this.view = view;
    }

    @Override
    public final void requestCheckCode(int requestType, String code) {
        GarleToPresenter2 presenter = view.presenter;
        // Uses CodeCheckCallback, which updates and dismisses the dialog, unlike
        // GarleToFlow.requestCheckCode.
        presenter.model.requestCheckCode(code, requestType, new CodeCheckCallback(presenter, requestType));
    }
}
