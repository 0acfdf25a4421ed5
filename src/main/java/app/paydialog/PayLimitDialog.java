/*
 * Shows a payment-limit notice whose title, content, link and buttons come from a PayRequest, and
 * reports the outcome to a PayLimitListener. show stores the request and order, initView looks up
 * the text views and makes the dialog non-cancelable, and initUI fills them, so initView's lookups
 * must happen before initUI runs. Button clicks go through handleButton, which either starts
 * real-name verification or closes the dialog with a limit-close result. A successful verification
 * result arriving in onActivityResult closes it the same way.
 */
package app.paydialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.bean.PopButtonInfo;
import com.m3839.sdk.common.dialog.AbstractDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.common.util.StringUtils;
import com.m3839.sdk.common.util.ToastUtil;
import com.m3839.sdk.pay.R;
import com.m3839.sdk.pay.PayRequest;

import pay.PayDetail;
import pay.PayResult;

/**
 * 支付限制提示框
 */
public class PayLimitDialog extends AbstractDialog {
    public TextView titleText,//标题说明
            hiddenText,//隐藏文本
            contentText,//内容文本
            linkText;//点击后跳转连接
    /**
     * info:弹窗信息
     * order：商品订单
     * */
    public PayRequest info;//弹窗信息
    public PayDetail order;//商品订单
    public PayLimitListener listener;//结果监听回调

    /**
     * 展示对话框
     * @param activity 活动
     * @param data 弹窗数据
     * @param goods 商品
     */
    public void show(Activity activity, PayRequest data, PayDetail goods) {
        this.info = data;
        this.order = goods;
        super.show(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.m;
    }

    @Override
    public void initUI() {
        super.initUI();
        // With a null info nothing is filled in.
        if (info != null) {
            // 链接
            if (info.link != null &&
                    !TextUtils.isEmpty(info.link.getName()) &&
                    !TextUtils.isEmpty(info.link.getUrl())) {
                linkText.setText(info.link.getName());
                linkText.setVisibility(View.VISIBLE);
            } else {
                linkText.setVisibility(View.GONE);
            }

            // html标签文本显示
            if (!TextUtils.isEmpty(info.title)) {
                // API 24 and up takes a flags argument, while older versions use the
                // single-argument fromHtml. An empty title leaves titleText with its layout text
                // and still visible, unlike content, which is hidden when empty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    titleText.setText(Html.fromHtml(info.title, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    titleText.setText(Html.fromHtml(info.title));
                }
            }

            // html标签文本显示
            if (!TextUtils.isEmpty(info.content)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentText.setText(Html.fromHtml(info.content, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    contentText.setText(Html.fromHtml(info.content));
                }
                contentText.setVisibility(View.VISIBLE);
            } else {
                contentText.setVisibility(View.GONE);
            }

            // 按钮
            if (info.buttons != null && info.buttons.size() > 0) {
                // With one button it becomes confirm and the cancel text is cleared; with two, the
                // second becomes confirm and the first moves to cancel, each click passing its own
                // PopButtonInfo to handleButton. Buttons after the second are ignored.
                setConfirm(info.buttons.get(0).name);
                setCancel("");
                setOnConfirmClickListener((v) -> handleButton(PayLimitDialog.this, info.buttons.get(0)));
                if (info.buttons.size() > 1) {
                    setConfirm(info.buttons.get(1).name);
                    setCancel(info.buttons.get(0).name);
                    setOnConfirmClickListener(v -> handleButton(PayLimitDialog.this, info.buttons.get(1)));
                    setOnCancelClickListener(v -> handleButton(PayLimitDialog.this, info.buttons.get(0)));
                }
            }
        }
    }

    @Override
    public boolean isBanKeyCodeBack() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleText = (TextView) findViewById(R.id.q0);//标题
        hiddenText = (TextView) findViewById(R.id.r0);//隐藏显示
        contentText = (TextView) findViewById(R.id.x0);//内容消息
        linkText = (TextView) findViewById(R.id.f0);//链接
        hiddenText.setVisibility(View.GONE);//隐藏掉
        // Outside touches and cancel do not close the dialog; together with the blocked back key,
        // the button actions decide when it closes.
        setCanceledOnTouchOutside(false);//点击不会自动关闭对话框
        setCancelable(false);
        linkText.setOnClickListener(v -> {
            // Opens the link only when isValidHttpUrl accepts it; otherwise the tap does nothing.
            if (info != null && info.link != null
                    && StringUtils.isValidHttpUrl(info.link.getUrl())) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(info.link.getUrl()));
                PayLimitDialog.this.getContext().startActivity(intent);

            }
        });
    }

    /**
     * 按钮点击处理
     */
    public static void handleButton(PayLimitDialog dialog, PopButtonInfo buttonInfo) {
        // Dispatches on the button's func string; values other than "wssfxx" and "exit_popup" do
        // nothing.
        switch (buttonInfo.getFunc()) {
            case "wssfxx":
                // When checkHykbVersionCode fails, the listener's onRealName handles verification.
                // Otherwise the verification activity is started only if a user state is stored,
                // and with an empty state the click does nothing.
                if (!AppUtils.checkHykbVersionCode(dialog.getActivity())) {
                    if (dialog.listener != null) {
                        dialog.listener.onRealName();
                    }
                } else if (!TextUtils.isEmpty(SharedDataUtil.getUserState())) {
                    //打开实名验证界面
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.putExtra("uid", SharedDataUtil.getUserId());
                    intent.putExtra("nick", SharedDataUtil.getUserNick());
                    intent.putExtra("platform", SharedDataUtil.getType());
                    intent.putExtra("app_id", CommonMananger.getInstance().getGameId());
                    intent.putExtra("key", "loginsdk");
                    intent.setComponent(new ComponentName("com.xmcy.hykb", "com.xmcy.hykb.app.ui.idcard.IdCardActivity"));
                    // Request code 1003 ties the result back to onActivityResult below; the extras
                    // pass the stored user ID, nickname, platform type and game ID.
                    dialog.startActivityForResult(intent, 1003);//实名验证
                }
                break;
            case "exit_popup":
                PayResult result = new PayResult();
                result.goods = dialog.order;
                BaseBean bean = CommonRespCodeBean.errorPayLimitDialogClose();
                result.code = bean.getCode();
                result.message = bean.getMsg();
                //回调结果处理
                if (dialog.listener != null) {
                    dialog.listener.onFinish(result);
                }
                // The listener receives the result before dismiss.
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1003 with a non-null intent is handled; a missing intent leaves the dialog
        // open.
        if (requestCode == 1003 && data != null) {
            //实名验证回调
            boolean status = data.getBooleanExtra("status",false);
            String msg = data.getStringExtra("msg");
            LogUtils.i("m3839","status = "+status+", msg = "+msg);//实名回调信息打印
            // A failed verification keeps the dialog open and toasts msg only when it is
            // non-empty; a success reports the same limit-close result as exit_popup and
            // dismisses.
            if (!status){
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(getActivity(),msg);
                }
            }else {
                //回调结果处理
                PayResult result = new PayResult();
                result.goods = order;
                BaseBean bean = CommonRespCodeBean.errorPayLimitDialogClose();
                result.code = bean.getCode();
                result.message = bean.getMsg();

                if (listener != null) {
                    listener.onFinish(result);
                }
                dismiss();
            }
        }
    }

    /**
     * 支付限制对话框监听接口
     */
    public interface PayLimitListener {
        void onRealName();

        void onFinish(PayResult result);
    }
}
