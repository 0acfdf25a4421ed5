package garleto.flow;

import com.m3839.sdk.common.flow.IFlowFinishListener;

import garleto.callback.InitCallback;
import garleto.host.FlowHelper;
import garleto.host.FlowHost;

public final class FlowFinishListener implements IFlowFinishListener {
    public final HykbSdk presenter;

    public FlowFinishListener(HykbSdk presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFlowFinish(Object result, int errCode, String message) {
        // result is a HomeData or null. Null skips all state but still reports to initCallback.
        HomeData homeData = (HomeData) result;
        if (null != homeData) {
            ActivationInfo activationInfo = homeData.activationInfo;
            ActivationInfo giftBagInfo = homeData.giftBagInfo;
            // Both infos are needed; if either is missing, neither is stored.
            if (activationInfo != null && giftBagInfo != null) {
                presenter.activationInfo = activationInfo;
                presenter.giftBagInfo = giftBagInfo;
                // The activation prompt is only built when state is 1 and the info is not blank.
                if (activationInfo.state == 1 && !activationInfo.isBlank()) {
                    presenter.flowHelper = new FlowHelper(activationInfo);
                }
                if (!giftBagInfo.isBlank()) {
                    presenter.mainFlow = new FlowHost(giftBagInfo);
                }
            }
            presenter.popupPages = homeData.popupPages;
            // Only the first home popup is kept; homePopups must be non-null.
            if (homeData.homePopups.size() > 0) {
                presenter.homePopup = homeData.homePopups.get(0);
            }
            // Set whenever HomeData arrived, whatever errCode is.
            presenter.initialized = true;
        }
        // Runs after the state above is updated, so the callback sees it.
        InitCallback initCallback = presenter.initCallback;
        if (initCallback != null) {
            initCallback.onInitResult(errCode, message);
        }
    }
}
