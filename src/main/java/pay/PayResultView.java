package pay;

import com.m3839.sdk.pay.PayRequest;

/**
 * View that shows pay success, notify and error results.
 */
public interface PayResultView extends PayView {

    void onPaySuccess(PayRequest result);

    void onPayNotify(PayRequest result);

    void onError(int errorCode, String msg);
}
