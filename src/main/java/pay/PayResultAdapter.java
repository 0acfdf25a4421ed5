/*
 * Retry dialog listener that ends the PayFlow held by a PayModelAdapter with the dialog's pay
 * result.
 */
package pay;

import app.paydialog.PayRetryDialog;

public final class PayResultAdapter implements PayRetryDialog.RetryListener {

    public final PayModelAdapter adapter;

    public PayResultAdapter(PayModelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPayResult(PayResult result) {
        adapter.flow.notifyFinish(result);
    }
}
