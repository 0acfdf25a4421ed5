package pay;

import com.m3839.sdk.pay.PayFlow;

/**
 * The presenter PayFlow builds for itself.
 */
public final class PayFlowHelper extends PayPresenterImpl {

    public PayFlowHelper(PayFlow flow) {
        super(flow);
    }
}
