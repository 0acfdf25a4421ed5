/*
 * Handles the end of the initialization flow. It copies the HomeData result into HykbSdk fields,
 * builds a FlowHelper and a FlowHost from the activation and gift bag info when they qualify, and
 * marks the SDK initialized. It then reports errCode and message to the init callback. The
 * callback runs even when result is null, and in that case no SDK state changes.
 */
package garleto.flow;

import com.m3839.sdk.common.flow.IFlowFinishListener;

import garleto.callback.InitCallback;
import garleto.host.FlowHelper;
import garleto.host.FlowHost;

public final class FlowFinishListener implements IFlowFinishListener {
    public final HykbSdk sdk;

    public FlowFinishListener(HykbSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void onFlowFinish(Object result, int errCode, String message) {
        HomeData homeData = (HomeData) result;
        if (null != homeData) {
            ActivationInfo activationInfo = homeData.activationInfo;
            ActivationInfo giftBagInfo = homeData.giftBagInfo;
            // Both infos must be present; if either is null, neither is stored and no helper or
            // host is built.
            if (activationInfo != null && giftBagInfo != null) {
                sdk.activationInfo = activationInfo;
                sdk.giftBagInfo = giftBagInfo;
                // The activation prompt is only built when state is 1 and the info is not blank.
                if (activationInfo.state == 1 && !activationInfo.isBlank()) {
                    sdk.flowHelper = new FlowHelper(activationInfo);
                }
                if (!giftBagInfo.isBlank()) {
                    sdk.mainFlow = new FlowHost(giftBagInfo);
                }
            }
            sdk.popupPages = homeData.popupPages;
            // Only the first home popup is kept, and an empty list leaves homePopup as it was.
            if (homeData.homePopups.size() > 0) {
                sdk.homePopup = homeData.homePopups.get(0);
            }
            sdk.initialized = true;
        }
        InitCallback initCallback = sdk.initCallback;
        if (initCallback != null) {
            initCallback.onInitResult(errCode, message);
        }
    }
}
