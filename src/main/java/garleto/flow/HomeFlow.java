package garleto.flow;

import android.app.Activity;

import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.flow.IFlow;

import app.prompt.ActionClickListener;
import app.prompt.ActionTipDialog;

/**
 * Loads the home config and reports it to the init listener, after the force-update tip when the
 * config asks for one.
 */
public final class HomeFlow implements IFlow, PageTurnView {
    public final Activity activity;
    public final FlowFinishListener listener;
    public final HomePresenter presenter;

    public HomeFlow(Activity activity, FlowFinishListener listener) {
        this.activity = activity;
        this.listener = listener;
        presenter = new HomePresenter(this);
    }

    @Override
    public void start() {
        presenter.requestHome();
    }

    /**
     * The tip shows while the force-update module is on (state not 0). Its left button carries on
     * (state 1) or closes the game (state 2, ActionClickListener); its right button opens the update.
     */
    public void showHome(final HomeData data) {
        final ForceUpdateInfo info = data.forceUpdateInfo;
        if (info.state == 0) {
            finish(data);
            return;
        }
        final ActionTipDialog tipDialog = new ActionTipDialog();
        tipDialog.info = info;
        tipDialog.listener = new UpdateTipCallback() {
            @Override
            public void proceed() {
                finish(data);
            }
        };
        tipDialog.content = info.popContent;
        tipDialog.leftText = info.btnLeftDesc;
        tipDialog.rightText = info.btnRightDesc;
        tipDialog.leftListener = new ActionClickListener(tipDialog);
        tipDialog.rightListener = new OpenLinkListener(tipDialog);
        tipDialog.show(activity);
    }

    public void showError(int code, String msg) {
        listener.onFlowFinish(null, code, msg);
    }

    public void onSessionExpired() {
        listener.onFlowFinish(null, -4000, "登录已过期");
    }

    private void finish(HomeData data) {
        listener.onFlowFinish(data, 1000, "初始化成功");
    }

    @Override
    public boolean isFinishing() {
        return activity.isFinishing();
    }

    @Override
    public void showNetworkBadDialog(ErrorBean errorBean) {
    }
}
