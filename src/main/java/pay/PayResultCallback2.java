package pay;

import com.m3839.sdk.pay.PayHandler;

/**
 * The platform callback under the name PayPlatformHandler and PaySubmitRunnable use.
 */
public interface PayResultCallback2 extends PayHandler.PayCallback {
}
