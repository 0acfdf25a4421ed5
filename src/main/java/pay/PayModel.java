/*
 * Submit model for the pay presenter: requestSubmit posts the order through
 * PayApiHelper.submitPay, and PaySubmitListener parses the reply and uses this model's TAG in its
 * log lines.
 */
package pay;

import com.m3839.sdk.common.model.AbstractModel;

public final class PayModel extends AbstractModel<PayPresenter> implements PaySubmitModel {

    public PayModel(PayPresenter presenter) {
        super(presenter);
    }

    public static String getSubmitTag(PayModel model) {
        return model.TAG;
    }

    public static String getErrorTag(PayModel model) {
        return model.TAG;
    }

    @Override
    public void requestSubmit(PayDetail orderInfo, String channelName, PayPresenterImpl.SubmitCallback callback) {

        PayApiHelper.submitPay(orderInfo, channelName, new PaySubmitListener(this, callback));

    }
}
