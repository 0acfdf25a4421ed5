/*
 * Drives one payment from choosing a channel to the final result. start() shows the channel
 * dialog, whose listener is a PayCallbackAdapter over this flow and whose presenter is the
 * PayPlatformHandler. onPayNotify hands a request to that handler, and the handler's result
 * listener closes the channel and retry dialogs and shows the result dialog. onError, onPayLimit
 * and showMessage each dismiss the channel dialog first, so they rely on start() having run.
 * Finishing outcomes go through notifyFinish with a PayResult holding code and message.
 */
package com.m3839.sdk.pay;

import android.app.Activity;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.flow.IFlow;
import com.m3839.sdk.common.flow.IFlowFinishListener;
import com.m3839.sdk.common.util.ToastUtil;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.LoginManager;

import app.paydialog.PayChannelDialog;
import app.paydialog.PayLimitDialog;
import app.paydialog.PayResultDialog;
import app.paydialog.PayRetryDialog;
import pay.PayCallbackAdapter;
import pay.PayConfigData;
import pay.PayDetail;
import pay.PayModelAdapter;
import pay.PayFlowHelper;
import pay.PayResult;
import pay.PayResultFlowListener;
import pay.PayResultView;

public final class PayFlow implements IFlow, PayResultView {
    public final PayConfigData payConfig;
    public final PayDetail payParams;
    public final PayFlowHelper flowHelper;
    public final PayPlatformHandler payHandler;
    /**
     * The channel dialog is built anew on each start(); the result and limit dialogs are built on
     * first use and then reused.
     */
    public PayChannelDialog  channelDialog;
    public PayResultDialog   resultDialog;
    public PayRetryDialog    retryDialog;
    public PayLimitDialog    limitDialog;
    public final Activity activity;
    public final IFlowFinishListener<PayResult> finishListener;

    public PayFlow(Activity activity, PayConfigData payConfig, PayDetail payParams,
                   PayResultFlowListener finishListener) {
        this.activity = activity;
        this.payParams = payParams;
        this.payConfig = payConfig;
        this.finishListener = finishListener;
        this.flowHelper = new PayFlowHelper(this);
        // This listener runs for every outcome the handler reports, both direct launch results and
        // order query results.
        this.payHandler = new PayPlatformHandler(activity, payParams, new PayPlatformHandler.PayResultListener() {
            @Override
            public void onPayResult(PayResult result) {
                // Exceptions while dismissing or showing dialogs are caught and ignored, and the
                // result then does not reach the result dialog.
                try {
                    if (channelDialog != null) {
                        channelDialog.dismiss();
                    }
                    if (retryDialog != null) {
                        retryDialog.dismiss();
                    }
                    // One result dialog is kept, so later outcomes reuse it; its config and order
                    // are set again before each show.
                    if (resultDialog == null) {
                        resultDialog = new PayResultDialog();
                        resultDialog.resultListener = new PayModelAdapter(PayFlow.this);
                    }
                    resultDialog.payConfig = payConfig;
                    resultDialog.payOrder = result;
                    resultDialog.show(activity);
                } catch (Exception e) {
                    // 弹窗展示失败时忽略
                }
            }
        });
    }
    /**
     *  选择支付渠道 ,显示Dialog
     */
    private void showChannelDialog() {
        // Each call replaces the field with a new dialog; an earlier one is not dismissed here.
        channelDialog = new PayChannelDialog();
        channelDialog.listener = new PayCallbackAdapter(this);
        channelDialog.presenter = payHandler;
        channelDialog.show(activity, payParams, payConfig);
    }
    /**
     *  Pay通知 PayRequest - 进行支付
     */
    @Override
    public void onPayNotify(PayRequest request) {
        // The handler chooses the payment platform from the request's pay type.
        payHandler.pay(request);
    }
    @Override
    public void start() {
        showChannelDialog();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Assumes start() has already run, so channelDialog is not null.
        channelDialog.dismiss();
        ToastUtil.showToast(errorMsg);
        // The failure result carries the error code and message plus the original pay parameters
        // as goods.
        PayResult result = new PayResult();
        result.code = errorCode;
        result.message = errorMsg;
        result.goods = payParams;
        notifyFinish(result);
    }

    @Override
    public void showNetworkBadDialog(ErrorBean errorBean) {
    }
    /**
     * 是否正在finishing
     */
    @Override
    public boolean isFinishing() {
        return activity.isFinishing();
    }

    @Override
    public void onPayLimit(PayRequest request) {
        // Same precondition as onError: channelDialog must already exist.
        channelDialog.dismiss();
        // The limit listener is installed once; later calls only show the same dialog with the new
        // request.
        if (limitDialog == null) {
            limitDialog = new PayLimitDialog();
            limitDialog.listener = new PayLimitDialog.PayLimitListener() {
                @Override
                public void onRealName() {
                    // The real-name result goes to RealNameCallback, whose handler does nothing,
                    // so the flow does not continue from it.
                    LoginManager.getInstance().doRealName(new RealNameCallback());
                }

                @Override
                public void onFinish(PayResult payResult) {
                    // The flow finishes before the limit dialog is dismissed.
                    notifyFinish(payResult);
                    if (limitDialog != null) {
                        limitDialog.dismiss();
                    }
                }
            };
        }
        limitDialog.show(activity, request, payParams);
    }
    /**
     *  流程结束
     */
    public void notifyFinish(PayResult result) {
        if (finishListener != null) {
            // The result must not be null, since its code and message are read here.
            finishListener.onFlowFinish(result, result.code, result.message);
        }
    }
    /**
     * 展示提示框
     */
    @Override
    public void showMessage(String errorMsg) {
        // Same precondition: channelDialog must already exist.
        channelDialog.dismiss();
        // The user is logged out before the login limit dialog, which uses the same button codes
        // as the config flow.
        HykbLogin.logout(activity);
        LoginManager.getInstance().showLoginLimitDialog(
                errorMsg,
                CommonMananger.getInstance().getContext().getString(R.string.c),
                20003,
                CommonMananger.getInstance().getContext().getString(R.string.e),
                20005);
    }
}
