/*
 * Passes a code submitted from the input dialog to the presenter's model, checking it with a
 * CodeCheckCallback that carries the same request type.
 */
package garleto.flow;

public final class ConfirmCodeListener implements CodeSubmitHandler {

    public final GarleToFlow view;

    public ConfirmCodeListener(GarleToFlow view) {
        this.view = view;
    }

    @Override
    public final void onCodeSubmit(int requestType, String code) {
        GarleToPresenter2 presenter = view.presenter;
        // Uses CodeCheckCallback, which updates and dismisses the dialog, unlike
        // GarleToFlow.requestCheckCode.
        presenter.model.requestCheckCode(code, requestType, new CodeCheckCallback(presenter, requestType));
    }
}
