/*
 * Holds the PayFlow so that PayResultAdapter can end that flow.
 */
package pay;

import app.paydialog.PayResultDialog;
import com.m3839.sdk.pay.PayFlow;

public final class PayModelAdapter implements PayResultDialog.ResultListener {

   public final PayFlow flow;

    public PayModelAdapter(PayFlow flow) {
        this.flow = flow;
    }
}
