/*
 * When run, reports false to the pay callback with code 9001 and a message saying the order was
 * submitted and is waiting to be processed.
 */
package pay;

import com.m3839.sdk.pay.PayHandler;

public final class PaySubmitRunnable implements Runnable {

    public final PayHandler.PayCallback callback;

    public PaySubmitRunnable(PayHandler.PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ((PayHandler.PayCallback) callback).onResult(false, "9001", "订单已提交，等待处理中");
    }
}
