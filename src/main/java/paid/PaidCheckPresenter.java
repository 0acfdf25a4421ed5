/*
 * Pairs a view with a PaidCheckModel; PresenterCallback casts the view back to PaidCheckView2.
 */
package paid;

import com.m3839.sdk.common.interfaces.IBasePresenter;

public final class PaidCheckPresenter implements IBasePresenter {

    public PaidCheckView view;
    public PaidCheckModel model;

    public PaidCheckPresenter(PaidCheckView view) {
        this.view = view;
        model = new PaidCheckModel();
    }

}
