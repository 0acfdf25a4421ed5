/*
 * Sends the user's verification data through PaidRequestModel and routes the decoded PaidResult or
 * the error back to the view. The view must be a HykbCheckActivity, since both callbacks cast it
 * to that type.
 */
package paid;

import com.m3839.sdk.common.interfaces.IBasePresenter;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.paid.ui.HykbCheckActivity;

/**
 * 快爆实名认证接口请求Presenter
 */
public final class HykbCheckPresenter implements IBasePresenter {

    public PaidView view;
    public PaidRequestModel model;

    public HykbCheckPresenter(PaidView view) {
        this.view = view;
        model = new PaidRequestModel();
    }

    /**
     * Any exception from building or RSA-encrypting the request body is thrown here before a
     * request is sent; otherwise PaidResultListener parses the reply and calls one of the two
     * callbacks below.
     */
    public void checkPaid(String appId,
                          String gameName,
                          String sdkUid,
                          String trueName,
                          String idCard,
                          String timestamp) throws Exception {
        model.requestPaidCheck(appId,
                gameName,
                sdkUid,
                trueName,
                idCard,
                timestamp,
                new OnRequestListener() {
                    @Override
                    public void loadSuccess(Object object) {
                        PaidResult result = (PaidResult) object;
                        ((HykbCheckActivity) view).handlePaidResult(result);
                    }

                    @Override
                    public void loadFailure(int errCode, String message) {
                        ((HykbCheckActivity) view).handlePaidError(errCode, message);
                    }
                });
    }

}
