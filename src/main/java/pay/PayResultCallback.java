/*
 * Caller's pay callback: onResult gets a response bean, and onError gets codes 9000 and 2160.
 */
package pay;

import com.m3839.sdk.common.bean.CommonRespCodeBean;

public interface PayResultCallback {

    void onResult(CommonRespCodeBean respCodeBean);

    void onError(int code, String msg);
}
