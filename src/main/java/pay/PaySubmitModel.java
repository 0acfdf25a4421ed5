/*
 * Submit contract: send an order for a channel and report to the callback.
 */
package pay;

import com.m3839.sdk.common.interfaces.IBaseModel;

public interface PaySubmitModel extends IBaseModel {

    void requestSubmit(PayDetail orderInfo, String channelName, PayPresenterImpl.SubmitCallback callback);


}
