package pay;

import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.pay.PayRequest;

/**
 * Response wrapper whose data is the PayRequest parsed from pay/submit.
 */
public final class PaySubmitBean extends BaseBean<PayRequest> {

    public PaySubmitBean() { }
}
