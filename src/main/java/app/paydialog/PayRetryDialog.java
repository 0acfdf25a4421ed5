/*
 * Offers a second payment attempt for one order's goods. The result dialog sets payDetail,
 * payCallback and retryListener before showing it. initUI shows the goods and binds the platform
 * handler, the close icon reports an error result and dismisses, and onDestroy releases the
 * handler.
 */
package app.paydialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.dialog.AbstractNoneDialog;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.pay.PayPlatformHandler;
import com.m3839.sdk.pay.R;

import pay.PayCallback;
import pay.PayDetail;
import pay.PayResult;
import pay.PayResultAdapter;

/**
 * Dialog offering to retry a payment.
 * Closing it reports a "retry dialog closed" error result to the listener.
 */
public class PayRetryDialog extends AbstractNoneDialog
{
    public ImageView     iconImage;
    public TextView      descriptionText;
    public TextView      amountText;
    /**
     * Expected to be a PayPlatformHandler, because initUI and onDestroy cast it.
     */
    public PayCallback  payCallback;
    public PayDetail    payDetail;
    /**
     * Expected to be a PayResultAdapter, because the close click casts it.
     */
    public RetryListener    retryListener;

    public interface RetryListener
    {
        void onPayResult(PayResult result);
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.o;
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
        LogUtils.i(TAG, "initUI");
        // With no payDetail, the labels keep whatever they showed before; on a reused dialog, that
        // is the previous order's goods.
        if(payDetail != null) {
            LogUtils.i(TAG, "payInfo != null");
            descriptionText.setText(payDetail.goodsName);
            // An amount of 6 is shown as "¥ 6".
            amountText.setText(String.format("¥ %d", payDetail.amount));
        }
        else {
            LogUtils.i(TAG, "payInfo == null");
        }
        iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing builds a fresh result that has no order id, only the goods and the close
                // error's code and message.
                PayResult payOrder = new PayResult();
                payOrder.goods = payDetail;
                BaseBean error = CommonRespCodeBean.errorPayRetryDialogClose();
                payOrder.code = error.getCode();
                payOrder.message = error.getMsg();
                if(retryListener != null) {
                    ((PayResultAdapter) retryListener).onPayResult(payOrder);
                }
                dismiss();
            }
        });
        // Runs on every initUI call, so a reused dialog rebinds the handler each time it is
        // refreshed.
        if(payCallback != null) {
            ((PayPlatformHandler) payCallback).bindView(null);
        }
    }

    @Override
    public final void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);
        LogUtils.i(TAG, "initView");
        iconImage = (ImageView) findViewById(R.id.D);
        descriptionText = (TextView) findViewById(R.id.g0);
        amountText = (TextView) findViewById(R.id.n0);
    }

    @Override
    public final void onDestroy()
    {
        // The handler is released before super.onDestroy, and only when one was set.
        if(payCallback != null) {
            ((PayPlatformHandler) payCallback).destroy();
        }
        super.onDestroy();
    }
}
