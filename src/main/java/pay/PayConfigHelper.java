package pay;

import com.m3839.sdk.pay.PayConfigFlow;

/**
 * Presenter of PayConfigFlow: ConfigLoadCallback reports the pay/config answer to its view.
 */
public final class PayConfigHelper implements PayPresenter {

    public final PayConfigFlow view;

    public PayConfigHelper(PayConfigFlow view) {
        this.view = view;
    }
}
