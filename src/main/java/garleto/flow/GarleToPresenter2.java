/*
 * Pairs a view with a newly created CodeCheckModel; callers reach both through its public fields.
 */
package garleto.flow;

import com.m3839.sdk.common.interfaces.IBasePresenter;

public final class GarleToPresenter2 implements IBasePresenter {
    public GarleToView2 view;
    public CodeCheckModel model;

    public GarleToPresenter2(GarleToView2 view) {
        this.view = view;
        model = new CodeCheckModel();
    }

}
