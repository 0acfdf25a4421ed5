package garleto.flow;

import com.m3839.sdk.common.interfaces.IBasePresenter;

/** model 与 view 交互 */
public final class GarleToPresenter implements IBasePresenter {
    /**
     * The flow that the check result returns to. GarleToCallback casts it to VerifyFlow.
     */
    public GarleToView view;
    public GarleToModel model;

    public GarleToPresenter(GarleToView view) {
        this.view = view;
        model = new GarleToModel();
    }
}
