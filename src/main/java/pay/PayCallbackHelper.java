package pay;

/**
 * Presenter of PayPlatformHandler: holds the handler as view and the model that posts pay/notify.
 */
public final class PayCallbackHelper implements PayPresenter {

    public final PayStatusListener view;
    public final PayLogModel model;

    public PayCallbackHelper(PayStatusListener view) {
        this.view = view;
        this.model = new PayLogModel();
    }
}
