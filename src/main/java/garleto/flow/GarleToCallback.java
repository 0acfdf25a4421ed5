/*
 * Forwards the check outcome to the verify flow. Any load failure is reported as false, and a
 * success passes on the boolean that the check listener produced.
 */
package garleto.flow;

import com.m3839.sdk.common.interfaces.OnRequestListener;

public final class GarleToCallback implements OnRequestListener {

    public final GarleToPresenter presenter;

    public GarleToCallback(GarleToPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadFailure(int code, String msg) {
        ((VerifyFlow) presenter.view).onResult(false);
    }

    @Override
    public void loadSuccess(Object flag) {
        ((VerifyFlow) presenter.view).onResult((boolean) flag);
    }
}
