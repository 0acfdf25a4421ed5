/*
 * Model wrapper over PayApiHelper.notifyPay. logPay passes a fresh DefaultHttpRequestListener, so
 * its caller gets no reply back.
 */
package pay;

import com.m3839.sdk.common.http.listener.DefaultHttpRequestListener;
import com.m3839.sdk.common.interfaces.IBaseModel;

/**
 * Posts the orderId and content to pay/notify.
 */
public final class PayLogModel implements IBaseModel {

    public void logPay(String orderId, String content) {
        PayApiHelper.notifyPay(orderId, content, new DefaultHttpRequestListener());
    }

}
