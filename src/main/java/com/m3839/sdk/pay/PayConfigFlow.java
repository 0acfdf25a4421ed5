/*
 * Loads the pay configuration once and reports it through the finish listener. The constructor
 * binds a PayConfigHelper to this flow as its view, and start() sends the config request with that
 * helper behind the callback chain. onConfigLoaded and onError both end in notifyFinish: success
 * carries the config with code 41000, and an error carries a null config. showMessage logs the
 * user out and shows the login limit dialog instead of finishing.
 */
package com.m3839.sdk.pay;

import android.app.Activity;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.flow.IFlow;
import com.m3839.sdk.common.flow.IFlowFinishListener;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.LoginManager;

import pay.ConfigLoadCallback;
import pay.PayApiHelper;
import pay.PayConfigData;
import pay.PayConfigFlowListener;
import pay.PayConfigHelper;
import pay.PayConfigListener;
import pay.PayUiView;

public final class PayConfigFlow implements IFlow, PayUiView {
    public Activity activity;
    public PayConfigHelper configHelper;
    public IFlowFinishListener<PayConfigData> finishListener;

    public PayConfigFlow(Activity activity, PayConfigFlowListener finishListener) {
        this.activity = activity;
        this.finishListener = finishListener;
        // The helper holds this flow as its view, so it is built here, before start() can send the
        // request.
        this.configHelper = new PayConfigHelper(this);
    }
    /**
     * 是否正在finishing
     */
    @Override
    public boolean isFinishing() {
        return activity.isFinishing();
    }


    @Override
    public void start() {
        // Wraps the helper in the callback and listener so the request's reply reaches the helper
        // created in the constructor.
        PayApiHelper.requestPayConfig(new PayConfigListener(new ConfigLoadCallback(configHelper)));
    }

    public void onError(int errorCode, String errorMsg) {
        // Errors pass a null config, so listeners must check the result before using it.
        notifyFinish(null, errorCode, errorMsg);
    }

    public void onConfigLoaded(PayConfigData config) {
        // Success always reports the fixed code 41000 together with the loaded config.
        notifyFinish(config, 41000, "支付配置加载成功");
    }

    @Override
    public void showNetworkBadDialog(ErrorBean errorBean) {
    }
    /**
     * 登录失效提示框
     */
    @Override
    public void showMessage(String errorMsg) {
        // The user is logged out before the dialog appears; its two buttons carry the codes 20003
        // and 20005.
        HykbLogin.logout(activity);
        LoginManager.getInstance().showLoginLimitDialog(
                errorMsg,
                CommonMananger.getInstance().getContext().getString(R.string.c),
                20003,
                CommonMananger.getInstance().getContext().getString(R.string.e),
                20005);
    }
    /**
     *  流程结束
     */
    public void notifyFinish(PayConfigData result, int errorCode, String errorMsg) {
        // With no listener the outcome is dropped without notice.
        if (finishListener != null) {
            finishListener.onFlowFinish(result, errorCode, errorMsg);
        }
    }
}
