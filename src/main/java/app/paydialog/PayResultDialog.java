/*
 * Shows the outcome of one payment order: initView looks up the widgets, then initUI fills them
 * from payOrder and payConfig and wires three buttons. On failure a retry button may appear. Its
 * click builds or reuses the retry dialog held on the payment flow, points it at the flow's
 * platform handler and the order's goods, and shows it. The cancel button hands the result back to
 * the flow, and the feedback link opens a web page built from payConfig.
 */
package app.paydialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.dialog.AbstractNoneDialog;
import com.m3839.sdk.common.util.DateUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.ResourcesUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.common.util.UrlUtils;
import com.m3839.sdk.common.util.WebUtils;
import com.m3839.sdk.pay.PayFlow;
import com.m3839.sdk.pay.PayPlatformHandler;
import com.m3839.sdk.pay.R;

import java.net.URLEncoder;
import java.util.HashMap;

import pay.PayConfigData;
import pay.PayModelAdapter;
import pay.PayResult;
import pay.PayResultAdapter;

/**
 * Pay result dialog.
 * 支付结果提示窗口
 * <li> 支付失败的提示 </li>
 * <li> 支付成功的提示 </li>
 */
public class PayResultDialog extends AbstractNoneDialog
{

    public ImageView statusIcon;
    public TextView  statusText;
    public TextView  amountText;
    public TextView  productNameText;
    public TextView  descriptionText;
    public TextView  reasonLabel;
    public TextView  detailText;
    public TextView  retryButton;
    public TextView  cancelButton;
    public TextView  feedbackButton;

    /**
     * Must be a PayModelAdapter when set, because the retry and cancel handlers cast it to reach
     * its flow.
     */
    public ResultListener    resultListener;
    /**
     * The result being shown. initUI reads isSuccess, orderId, message, extra and goods, so it
     * must be set, goods included, before initUI runs.
     */
    public PayResult payOrder;
    /**
     * May be null; the retry button then stays hidden and the feedback link does nothing.
     */
    public PayConfigData     payConfig;

    /**
     * Receives the actions of the result dialog's buttons.
     */
    public interface ResultListener
    {

    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.n;
    }

    @Override
    public final boolean isBanKeyCodeBack()
    {
        return true;
    }

    @Override
    public final void initUI()
    {
        super.initUI();
        statusText.getPaint().setFakeBoldText(true);
        if(payOrder.isSuccess()) {
            statusIcon.setImageResource(ResourcesUtils.getDrawableId(getActivity(), "hykb_img_pay_success"));
            statusText.setTextColor(Color.parseColor("#23C268"));
            statusText.setText("支付成功");
            reasonLabel.setText("支付时间");
            // The time shown is the moment the dialog is built, not a time carried on the order.
            detailText.setText(DateUtils.getCurrentTime());
            retryButton.setVisibility(View.GONE);
        }
        else {
            // Retry is offered only when the config lists this order's id. For example, retries
            // ["A1","B2"] with orderId "B2" shows the button, while an empty orderId or an empty
            // list hides it.
            boolean retry = payConfig != null && payConfig.retries != null && payConfig.retries.size() > 0 &&
                !TextUtils.isEmpty(payOrder.orderId) && payConfig.retries.contains(payOrder.orderId);
            retryButton.setVisibility(retry ? View.VISIBLE : View.GONE);
            statusIcon.setImageResource(ResourcesUtils.getDrawableId(getActivity(), "hykb_img_pay_fail"));
            statusText.setTextColor(Color.parseColor("#333333"));
            statusText.setText("支付失败");
            reasonLabel.setText("失败原因");
            detailText.setText(payOrder.message);
        }
        productNameText.setText(payOrder.goods.goodsName);
        descriptionText.setText(payOrder.goods.goodsName);
        // %d needs an integral amount; an amount of 6 is shown as "6元".
        amountText.setText(String.format("%d元", payOrder.goods.amount));
        feedbackButton.setTextColor(Color.parseColor("#4E8bbb"));
        feedbackButton.setText("订单有疑问？点击反馈！");
        retryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(resultListener != null) {
                    PayModelAdapter adapter = (PayModelAdapter) resultListener;
                    PayFlow flow = adapter.flow;
                    PayRetryDialog retryDialog = flow.retryDialog;
                    Activity hostActivity;
                    // One retry dialog is kept on the flow and reused across clicks.
                    if(retryDialog == null) {
                        // First retry: create the dialog and route its close event back to the adapter
                        flow.retryDialog = new PayRetryDialog();
                        retryDialog = flow.retryDialog;
                        retryDialog.retryListener = new PayResultAdapter(adapter);
                        PayPlatformHandler handler = flow.payHandler;
                        // The handler receives payOrder.extra rather than orderId; extra is the
                        // same value sent as cpoid in the feedback link.
                        handler.orderId = payOrder.extra;
                        retryDialog.payCallback = handler;
                        hostActivity = flow.activity;
                        retryDialog.payDetail = payOrder.goods;
                    }
                    else {
                        PayPlatformHandler handler = flow.payHandler;
                        handler.orderId = payOrder.extra;
                        retryDialog.payCallback = handler;
                        hostActivity = flow.activity;
                        retryDialog.payDetail = payOrder.goods;
                        // Only the reused dialog has initUI called here. Its name and amount
                        // labels are refreshed from the new payDetail, and the handler's bindView
                        // runs again.
                        retryDialog.initUI();
                    }
                    retryDialog.show(hostActivity);
                }
                // Runs even when no listener is set, so this click always closes the result
                // dialog.
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The flow is told the order finished with this same result, whether it succeeded
                // or failed, before the dialog closes.
                if(resultListener != null) {
                    ((PayModelAdapter) resultListener).flow.notifyFinish(payOrder);
                }
                dismiss();
            }
        });
        feedbackButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without a config there is no feedback page, and the click opens nothing.
                if (payConfig == null) return;
                LogUtils.i(TAG, "payConfig.serviceOnline = " + payConfig.serviceOnline);
                HashMap<String, Object> params = new HashMap<>();
                // Game name and extra are URL-encoded here, while game id and user id are passed
                // as they are.
                params.put("gname", URLEncoder.encode(CommonMananger.getInstance().getGameName()));
                params.put("cpoid", URLEncoder.encode(payOrder.extra));
                params.put("gid", CommonMananger.getInstance().getGameId());
                params.put("uid", SharedDataUtil.getUserId());
                // The link is built from the serviceOnline base and these four parameters.
                String url = UrlUtils.getUrl(payConfig.serviceOnline, params);
                LogUtils.i(TAG, "url = " + url);
                // Unlike retry and cancel, this click leaves the result dialog open.
                WebUtils.openWeb(activity, url, "");
            }
        });
    }

    @Override
    public final void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);
        // initUI dereferences every view found here, so initView must have run first; an id
        // missing from the layout leaves its field null and fails there.
        statusIcon = (ImageView) findViewById(R.id.E);
        statusText = (TextView) findViewById(R.id.o0);
        productNameText = (TextView) findViewById(R.id.j0);
        descriptionText = (TextView) findViewById(R.id.g0);
        amountText = (TextView) findViewById(R.id.n0);
        reasonLabel = (TextView) findViewById(R.id.v0);
        detailText = (TextView) findViewById(R.id.u0);
        retryButton = (TextView) findViewById(R.id.s0);
        cancelButton = (TextView) findViewById(R.id.c0);
        feedbackButton = (TextView) findViewById(R.id.e0);
    }
}
