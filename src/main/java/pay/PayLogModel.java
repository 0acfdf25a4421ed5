package pay;

import com.m3839.sdk.common.http.listener.DefaultHttpRequestListener;
import com.m3839.sdk.common.interfaces.IBaseModel;

/**
 * Posts to pay/notify with the key as orderId and the value as content.
 */
public final class PayLogModel implements IBaseModel {

    public void logPay(String key, String value) {
        PayApiHelper.notifyPay(key, value, new DefaultHttpRequestListener());
    }

}
