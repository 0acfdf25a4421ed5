/*
 * Response bean whose data is a PayConfigData, filled by PayConfigListener.
 */
package pay;

import com.m3839.sdk.common.bean.BaseBean;

public final class PayConfigBean extends BaseBean<PayConfigData> {

    public PayConfigBean() { }
}
