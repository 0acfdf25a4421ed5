package pay;

import com.m3839.sdk.pay.PayRequest;

/**
 * View that shows pay limit, notify and error results.
 */
public interface PayResultView extends PayView {

    void onPayLimit(PayRequest request);

    void onPayNotify(PayRequest request);

    void onError(int errorCode, String msg);
}
