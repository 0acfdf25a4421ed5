/*
 * Shows a payment dialog with the order's name, price and payment channels, and forwards the
 * user's choice to the listener. show first checks the first configured channel; if it is not one
 * of five supported names, the dialog is not shown and a maintenance result is reported instead.
 * Otherwise show stores the order and channel config, which initUI reads to build the rows.
 * Pressing pay validates the chosen channel and switches to a loading view before calling
 * onPayRequest; the close button reports a dialog-close result and dismisses. The presenter, if
 * set, is bound to the view and follows resume and destroy.
 */
package app.paydialog;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.dialog.AbstractNoneDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.common.util.ToastUtil;
import com.m3839.sdk.pay.R;
import com.m3839.sdk.pay.PayChannelAdapter;
import com.m3839.sdk.pay.PayPlatformHandler;

import java.util.ArrayList;

import pay.PayArrayUtils;
import pay.PayCallback;
import pay.PayCallbackAdapter;
import pay.PayChannels;
import pay.PayConfigData;
import pay.PayDetail;
import pay.PayRequestParams;
import pay.PayResult;

/**
 * 支付方式列表提示框
 */
public class PayChannelDialog extends AbstractNoneDialog {
    /**
     * channelList:渠道列表
     * order:订单
     * */
    public PayConfigData channelList;
    public PayDetail order;
    public ImageView closeButton;
    public TextView loadingText;
    public LinearLayout channelLayout,loadingLayout;

    public PayChannelAdapter adapter;//渠道适配器
    public PayChannelListener listener;//提交渠道后监听
    public PayCallback presenter;

    /**
     * 判断首个支付渠道是否为支持的支付方式
     *
     * @param configData 渠道配置
     * @return 支持时返回 true
     */
    public static boolean isThirdPartyChannel(PayConfigData configData) {
        // Only the first channel is examined, so later entries do not affect the result. For
        // ["alipay", "x"] it returns true, for ["x", "alipay"] false, and for a null or empty list
        // false.
        boolean isThirdPartyChannel = false;//首个渠道是否受支持
        if (configData != null && configData.channels != null && configData.channels.size() > 0) {
            String channel = configData.channels.get(0);
            if (TextUtils.equals(channel, "wechatH5")
                    || TextUtils.equals(channel, "alipay")
                    || TextUtils.equals(channel, "applet")
                    || TextUtils.equals(channel, "alipayH5")
                    || TextUtils.equals(channel, "qqWallet")) {
                isThirdPartyChannel = true;
            }
        }
        return isThirdPartyChannel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.l;
    }

    @Override
    public void initUI() {
        super.initUI();

        // Binds the presenter to the dialog's view before the widgets are looked up; the presenter
        // is cast to PayPlatformHandler, so it must be that type.
        if (null != presenter) {
            ((PayPlatformHandler) presenter).bindView(view);
        }
        //支付界面
        closeButton = (ImageView) findViewById(R.id.D);
        TextView payGoodsName = (TextView) findViewById(R.id.g0);//商品名字
        TextView payGoodsPrice = (TextView) findViewById(R.id.n0);//商品价格
        channelLayout = (LinearLayout) findViewById(R.id.K);//支付方式布局
        ListView listView = (ListView) findViewById(R.id.M);//支付方式列表视图
        TextView payOk = (TextView) findViewById(R.id.l0);//支付按钮
        //支付加载界面
        loadingLayout = (LinearLayout) findViewById(R.id.J);//支付加载
        loadingText = (TextView) findViewById(R.id.i0);//加载文本提示消息
        // The loading view starts hidden; it is shown only after a pay request passes all checks.
        loadingLayout.setVisibility(View.GONE);
        //设置商品名称
        payGoodsName.setText(order.goodsName);
        //设置商品价格
        payGoodsPrice.setText(String.format("¥ %d", order.amount));

        //设置支付的方式渠道
        ArrayList<PayRequestParams> datas = new ArrayList<>();//渠道列表数据
        if (null != channelList && channelList.channels != null) {
            for (int i = 0; i < channelList.channels.size(); i++) {
                String channel = channelList.channels.get(i);
                // Channel names are matched against PayChannels by name; a name with no match
                // keeps the id 6, and the resulting index decides which row, if any, is built.
                int channelId = 6;//未匹配到渠道时的默认值
                for (int id : PayChannels.getChannelIds()) {
                    if (PayChannels.getChannelName(id).equals(channel)) {
                        channelId = id;
                        break;
                    }
                }
                // Indexes 0 and 2 both give a WeChat row and 1 and 3 an Alipay row, so several
                // channel names can share one label; any other index skips the channel through
                // continue.
                int index = PayArrayUtils.toIndex(channelId);
                PayRequestParams bean;//请求参数
                switch (index) {
                    case 0:
                    case 2:
                        bean = new PayRequestParams("hykb_icon_pay_channel_wechat", "微信支付", channel);
                        break;
                    case 1:
                    case 3:
                        bean = new PayRequestParams("hykb_icon_pay_channel_alipay", "支付宝支付", channel);
                        break;
                    case 4://QQ钱包
                        bean = new PayRequestParams("hykb_icon_pay_channel_qq", "QQ钱包", channel);
                        break;
                    default:
                        continue;
                }
                datas.add(bean);
            }
            //默认选择第一个渠道
            if (datas.size() > 0) {
                // Pre-selects the first row so getSelectedChannel has a choice before the user
                // taps; when no channel maps to a row, the list stays empty and nothing is
                // selected.
                datas.get(0).selected = true;
            }
        }
        adapter = new PayChannelAdapter(getActivity(), datas);
        listView.setAdapter(adapter);
        //支付点击事件
        payOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //渠道参数信息
                PayRequestParams requestParams = adapter.getSelectedChannel();

                //是否需要微信
                boolean isWaitWxResp = ("wechatH5".equals(requestParams.channel)
                        || "applet".equals(requestParams.channel));
                // Checks run in order: WeChat is needed for wechatH5 and applet, Alipay for
                // alipayH5 and QQ for qqWallet, then alipayH5 is refused below Android 6.0. The
                // first failing check shows a toast and leaves the dialog on the channel list.
                if (!AppUtils.isWeChatAvailable(getActivity()) && isWaitWxResp) {
                    ToastUtil.showToast(getActivity(), "请安装微信并开启游戏读取应用权限，或选择其它支付方式");
                    return;
                } else if (!AppUtils.isAliPayAvailable(getActivity()) && "alipayH5".equals(requestParams.channel)) {
                    ToastUtil.showToast(getActivity(), "请安装支付宝并开启游戏读取应用权限，或选择其它支付方式");
                    return;
                } else if (!AppUtils.isQQAvailable(getActivity()) && "qqWallet".equals(requestParams.channel)) {
                    ToastUtil.showToast(getActivity(), "请安装QQ并开启游戏读取应用权限，或选择其它支付方式");
                    return;
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        && requestParams.channel.equals("alipayH5")) {
                    //android 6.0 以下不支持支付宝支付
                    ToastUtil.showLongToast(activity,
                            "当前安卓版本较低不支持支付宝支付，请使用微信支付");
                    return;
                }

                //判断是双击
                if (ConditionUtils.isFastDoubleClick()) {
                    // Returns without sending a request when ConditionUtils reports a fast double
                    // click.
                    return;
                }

                //判断网络是否连接
                if (!NetworkUtils.isConnected(getActivity())) {
                    ToastUtil.showToast(getActivity(), CommonMananger.getInstance().getContext().getString(R.string.g));
                    return;
                }
                //切换为加载界面
                channelLayout.setVisibility(View.GONE);
                // Hides the channel list and shows the loading text; the close button is hidden
                // and made unclickable, and with the back key blocked the user cannot leave the
                // dialog from here.
                loadingLayout.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.INVISIBLE);//隐藏关闭按钮不能操作
                closeButton.setClickable(false);

                // label is the row text, so the row "微信支付" gives "正在打开微信支付".
                loadingText.setText(String.format("正在打开%s", requestParams.label));
                if (null != listener) {
                    ((PayCallbackAdapter) listener).onPayRequest(order, requestParams);//支付回调
                }

            }

        });

        //关闭按钮监听事件
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //支付回调
                PayResult result = new PayResult();
                // The close result carries the order and the code and message from
                // errorPayDialogClose; the listener is told before the dialog is dismissed.
                result.goods = order;
                BaseBean bean = CommonRespCodeBean.errorPayDialogClose();
                result.code = bean.getCode();
                result.message = bean.getMsg();

                if (listener != null) {
                    ((PayCallbackAdapter) listener).onPayResult(result);
                }
                dismiss();
            }
        });
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean isBanKeyCodeBack() {
        // Returning true asks the base dialog to block the back key, leaving the close button as
        // the way out before a request.
        return true;
    }

    @Override
    public void onDestroy() {
        // Destroys the presenter before the base class tears the dialog down.
        if (null != presenter) {
            ((PayPlatformHandler) presenter).destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != presenter) {
            ((PayPlatformHandler) presenter).onResume();
        }
    }

    /**
     * 显示对话框
     */
    public void show(Activity activity, PayDetail goods, PayConfigData channels) {
        // In the unsupported case the listener gets a maintenance result and a toast shows its
        // message; the dialog is never shown and order stays unset.
        if (!isThirdPartyChannel(channels)) {
            PayResult result = new PayResult();
            result.goods = goods;
            BaseBean bean = CommonRespCodeBean.errorMaintenance();
            result.code = bean.getCode();
            result.message = bean.getMsg();
            if (listener != null) {
                ((PayCallbackAdapter) listener).onPayResult(result);
            }
            ToastUtil.showToast(bean.getMsg());
            return;
        }
        // order and channelList are stored before super.show so they are in place for initUI,
        // which reads both.
        this.order = goods;
        this.channelList = channels;
        super.show(activity);
    }

    /**
     * 支付渠道对话框监听接口
     */
    public interface PayChannelListener {
        void onPayRequest(PayDetail order, PayRequestParams params);

        void onPayResult(PayResult result);
    }
}
