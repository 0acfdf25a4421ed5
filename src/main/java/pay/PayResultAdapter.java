package pay;

import app.paydialog.PayRetryDialog;

/**
 * Forwards retry-dialog results to the PayFlow held by PayModelAdapter.
 */
public final class PayResultAdapter implements PayRetryDialog.RetryListener {

    public final PayModelAdapter pay;

    public PayResultAdapter(PayModelAdapter pay) {
        this.pay = pay;
    }

    @Override
    public void onPayResult(PayResult result) {
        pay.pay.notifyFinish(result);
    }
}
