package com.m3839.sdk.pay;

/**
 * Holds the callback type through which a platform reports a payment.
 */
public final class PayHandler {

    private PayHandler() { }

    /**
     * status "9001": submitted, waiting for the payment app (the handler polls on the next
     * resume); otherwise a numeric result code, "9000" meaning paid. May be called on any thread.
     */
    public interface PayCallback {
        void onResult(boolean success, String status, String resultInfo);
    }
}
