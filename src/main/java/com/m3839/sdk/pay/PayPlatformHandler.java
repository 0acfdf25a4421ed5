/*
 * Launches a payment on the platform that matches the request's pay type, then confirms it by
 * querying the order. A launch status of 9001 shows the text and marks the order for querying; any
 * other status is reported at once. Polling starts when the top activity resumes with a query
 * pending or when bindView gets null: message 101 on the main-thread handler queries the order,
 * and onPayFinish schedules the next tick one second later while the answer is 2199, up to five
 * queries. Every final outcome is reported through showResultDialog to the listener and logged.
 */
package com.m3839.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.LogUtils;

import pay.PayApiHelper;
import pay.PayCallback;
import pay.PayCallbackHelper;
import pay.PayDetail;
import pay.PayLauncher;
import pay.PayResult;
import pay.PaySearchListener;
import pay.PayStatusListener;
import pay.QueryResultCallback;

/**
 * 业务层：支付处理层
 * 支付流程如下：
 *     根据支付方式选择支付平台
 *     发起支付
 *     检测支付结果
 */
public final class PayPlatformHandler implements PayCallback, PayStatusListener {
    public PayLauncher platform;
    public String payType;
    public String orderId;
    public final Activity activity;
    public final PayDetail payParams;
    public PayResultListener listener;

    public TextView statusText;
    public boolean destroyed = false;
    /**
     * Set when a launch returns 9001 or a query ends without 1000; onResume clears it when it
     * restarts polling.
     */
    public boolean needOrderQuery = false;// 是否需要进行订单查询
    /**
     * Set on each launch while not destroyed and never cleared here; onResume polls only when both
     * this and needOrderQuery are true.
     */
    public boolean fromBackground = false;
    /**
     * Counts queries sent; onPayFinish forces it to 5 so that any tick already queued does
     * nothing.
     */
    public int queryCount = 0;
    public final PayCallbackHelper callbackHelper;
    public interface PayResultListener {
        void onPayResult(PayResult result);
    }

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                // The count rises after the query is sent, so ticks at counts 0 to 4 send five
                // queries in all.
                if (queryCount < 5) {
                    queryOrder();
                    queryCount++;
                    LogUtils.i("PayPlatformHandler", "count = " + queryCount);
                }
            }
        }
    };

    public PayPlatformHandler(Activity activity, PayDetail payParams, PayResultListener listener) {
        this.activity = activity;
        this.payParams = payParams;
        this.listener = listener;
        callbackHelper = new PayCallbackHelper(this);
    }

    /**
     * After destroy, pay() no longer launches and queued polls are dropped; bindView(null) clears
     * the flag again.
     */
    public final void destroy() {
        destroyed = true;
        statusText = null;
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * 显示展示支付结果的Dialog
     */
    public final void showResultDialog(int errorCode, String errorMsg) {
        PayResult result = new PayResult();
        // The result's extra holds the order id or applet mark, and its orderId field holds the
        // pay type.
        result.extra = orderId;
        result.orderId = payType;
        result.code = errorCode;
        result.message = errorMsg;
        result.goods = payParams;

        if (listener != null) {
            listener.onPayResult(result);
        }
    }
    /**
     *  查询订单
     */
    public final void queryOrder() {
        // Applet orders are looked up by mark and all others by order id, matching the value pay()
        // stored.
        String key = "applet".equals(payType)? "mark":"orderId";
        PayApiHelper.searchPay(orderId, key, new PaySearchListener(new QueryResultCallback(callbackHelper)));
    }

    public final void bindView(View v) {
        // A non-null view only binds the status text; null resets the poll state and starts
        // polling after one second.
        if (null != v) {
            statusText = v.findViewById(R.id.i0);
            return;
        }
        queryCount = 0;
        destroyed = false;
        needOrderQuery = false;
        // Pending ticks are removed first so only one poll chain runs.
        handler.removeMessages(101);
        handler.sendEmptyMessageDelayed(101, 1000L);
    }

    public final void pay(PayRequest request) {
        payType = request.payType;
        // Applet payments take their id from the applet mark, so appletInfo must be present.
        orderId = "applet".equals(payType) ? request.appletInfo.mark : request.orderId;
        // An unknown pay type leaves platform as it was, either the previous one or null; with
        // null nothing is launched.
        if (TextUtils.equals(request.payType, "wechatH5")) {
            platform = new WechatH5Platform();
        } else if (TextUtils.equals(request.payType, "alipay")) {
            platform = new pay.AlipayPlatform();
        } else if (TextUtils.equals(request.payType, "applet")) {
            platform = new AppletPlatform();
        } else if (TextUtils.equals(request.payType, "alipayH5")) {
            platform = new AlipayH5Platform();
        } else if (TextUtils.equals(request.payType, "qqWallet")) {
            platform = new QqWalletPlatform();
        }

        if (destroyed) {
            LogUtils.i("PayPlatformHandler", "is Destroyed yes");
        } else {
            fromBackground = true;
            if (null != platform) {
                platform.launch(activity, request, new PayHandler.PayCallback() {
                    @Override
                    public void onResult(boolean success, String status, String resultInfo) {
                        LogUtils.i("PayPlatformHandler", "doPay onResult success:" + success + ",status:" + status + ",resultInfo:" + resultInfo);
                        HandlerUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Status 9001 shows the text and leaves the outcome to order
                                // querying, so statusText must already be bound by bindView.
                                if (TextUtils.equals(status, "9001")) {
                                    statusText.setText(resultInfo);
                                    needOrderQuery = true;
                                } else {
                                    // Every other status must be numeric, since it is parsed into
                                    // the result code; 1000 is logged as "ok".
                                    int errorCode = Integer.parseInt(status);
                                    showResultDialog(errorCode, resultInfo);
                                    String msg = (errorCode == 1000) ? "ok" : resultInfo;
                                    callbackHelper.model.logPay(orderId, msg);
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    public final void onResume() {
        // Only a resume of the top activity can start polling.
        if (!AppUtils.isActivityOnTop(activity)) {
            LogUtils.i("PayPlatformHandler", "当前的Activity不对等");
        } else {
            LogUtils.i("PayPlatformHandler", "onResume needOrderQuery：" + needOrderQuery + ",isFromBackGround:" + fromBackground);
            if (needOrderQuery) {
                if (fromBackground) {
                    // Clearing the flag means one resume starts one poll chain, with the first
                    // query one second later.
                    needOrderQuery = false;
                    queryCount = 0;
                    handler.removeMessages(101);
                    handler.sendEmptyMessageDelayed(101, 1000L);
                }
            }
        }
    }

    public final void onPayFinish(int errorCode, String errorMsg) {
        // For example, 2199 with queryCount 3 schedules another tick, while 2199 with queryCount 5
        // or any other code ends polling.
        if (errorCode == 2199 && queryCount < 5) {
            handler.sendEmptyMessageDelayed(101, 1000L);
        } else {
            queryCount = 5;
            if (errorCode != 1000) {
                // A code other than 1000 re-arms querying, so the next resume polls again.
                needOrderQuery = true;
            }
            // Success code 1000 is reported as 9000; other codes pass through unchanged.
            showResultDialog(((errorCode == 1000) ? 9000 : errorCode), errorMsg);
            String msg = (errorCode == 1000) ? "ok" : errorMsg;
            callbackHelper.model.logPay(orderId, msg);
        }
    }
}
