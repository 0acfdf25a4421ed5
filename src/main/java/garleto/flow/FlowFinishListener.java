package garleto.flow;

import com.m3839.sdk.common.flow.IFlowFinishListener;

import garleto.callback.InitCallback;
import garleto.helper.FlowHelper;
import garleto.helper.FlowHost;

public final class FlowFinishListener implements IFlowFinishListener {
    public final GarleToManager presenter;

    public FlowFinishListener(GarleToManager presenter) {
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
                // The activation prompt is only built when status is 1 and the info is not empty.
                if (activationInfo.status == 1 && !activationInfo.isEmpty()) {
                    presenter.flowHelper = new FlowHelper(activationInfo.title, activationInfo.content,
                            activationInfo.positiveText, activationInfo.negativeText, activationInfo.url);
                }
                if (!giftBagInfo.isEmpty()) {
                    presenter.flowHost = new FlowHost(giftBagInfo.title, giftBagInfo.content,
                            giftBagInfo.positiveText, giftBagInfo.negativeText, giftBagInfo.url);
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
