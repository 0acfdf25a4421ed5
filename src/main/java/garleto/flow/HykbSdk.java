/*
 * Entry point that the game calls. init stores the host activity and game settings, checks for the
 * bundled config file, builds the home, gift, activation and popup flows, and starts the home
 * flow. activateCode and claimGiftBag check the stored initialized flag and the code configs
 * before they show a dialog or start device verification. Results go through notifyResult to the
 * callback registered last for each type. openGameLink and joinQqGroup start popupFlow when links
 * or the group key are not yet known.
 */
package garleto.flow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.flow.SimpleFlowFinishListener;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.AssetsUtils;
import com.m3839.sdk.common.util.ToastUtil;
import com.m3839.sdk.common.util.WebUtils;

import java.util.Map;

import app.prompt.ConfirmDialog;
import app.prompt.NoticeDialog;
import garleto.callback.ActivationCallback;
import garleto.callback.GiftCallback;
import garleto.callback.InitCallback;
import garleto.callback.VerifyCallback;
import garleto.host.FlowHelper;
import garleto.host.FlowHost;

public final class HykbSdk {
    /**
     * Type codes that notifyResult uses to pick the activation or gift callback. The same codes
     * are passed to the flows for code checks.
     */
    static final int ACTIVATION_TYPE = 1;
    static final int GIFT_TYPE = 2;
    /**
     * Host activity set by init. openGameLink and joinQqGroup start intents from it.
     */
    public Activity activity;
    public InitCallback initCallback;
    public GiftCallback giftCallback; // 激礼包回调
    public ActivationCallback activationCallback; // 激活码提号码回调

    public ActivationInfo activationInfo; // 激活码配置信息
    public ActivationInfo giftBagInfo; // 礼包码的配置信息

    public Map<Integer, PopupPage> popupPages;
    /**
     * Links keyed by game type. While this is null and popupFlow exists, openGameLink starts
     * popupFlow instead of opening a link.
     */
    public Map<Integer, GameLinks> gameLinks;
    public PopupPage homePopup;

    public FlowHost mainFlow;
    public FlowHelper flowHelper;

    // Flow >>>
    public HomeFlow homeFlow;
    public VerifyFlow verifyFlow;
    public GarleToFlow giftFlow;
    public GarleToFlow activationFlow;
    public PopupFlow popupFlow;
    // Flow <<<

    public boolean initialized = false;


    /**
     * Sets the device globally first, because the check request reads it from CommonMananger. The
     * Boolean result goes to callback unchanged; a null callback drops it.
     */
    public static void verifyDevice(String device, final VerifyCallback callback) {
        CommonMananger.getInstance().setDevice(device);
        final VerifyFlow flow = new VerifyFlow(new SimpleFlowFinishListener() {
            @Override
            public void onFlowEnd(Object flag) {
                final Boolean result = (Boolean) flag;
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
        flow.start();
    }

    /**
     * 打开QQ群，未配置qqkey时提示
     */
    public static void openQqGroup(HykbSdk sdk) {
        // Same lookup as joinQqGroup, but for an explicit instance and without first fetching the
        // config.
        final String qqkey = CommonMananger.getInstance().getQqGroupUrl();
        if (TextUtils.isEmpty(qqkey)) {
            ToastUtil.showToast("游戏未配置qqkey");
        } else {
            Intent intent = new Intent();
            intent.setData(Uri.parse(qqkey));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // startActivity throws when no app handles the URI; in that case the QQ home page
            // opens through WebUtils instead.
            try {
                sdk.activity.startActivity(intent);
            } catch (Exception e) {
                WebUtils.openWeb(sdk.activity, "https://im.qq.com/index", "https://im.qq.com/index");
            }
        }
    }

    /**
     * Replaces the whole map. Setting null makes openGameLink start popupFlow again.
     */
    public static void setGameLinks(HykbSdk sdk, Map<Integer, GameLinks> gameLinks) {
        sdk.gameLinks = gameLinks;
    }

    /**
     * 初始化
     *
     * @param activity 必须主动传入宿主activity
     * @param gameId   游戏id
     * @param orientation 游戏方向
     */
    public void init(final Activity activity, final String gameId, int orientation, final InitCallback initCallback) {
        this.activity = activity;
        this.initCallback = initCallback;

        // region <初始化环境和启动配置>
        CommonMananger.getInstance().setGameId(gameId);
        CommonMananger.getInstance().setOrientation(orientation);
        CommonMananger.getInstance().setContext(activity);
        // endregion

        // region <校验功能的配置文件是否存在>
        if (!AssetsUtils.hasConfig(activity, "hykb_auxs.ini")) {
            ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
            // Returning here skips creating every flow; only the activity, callback and global
            // settings above remain.
            return;
        }
        // endregion

        // New 新建主流程相关对象
        // 校验首次启动
        final FlowFinishListener homeListener = new FlowFinishListener(this);
        // Each flow gets its own listener built with this instance.
        homeFlow = new HomeFlow(this.activity, homeListener);

        // 校验礼包码
        final FlowResultListener giftListener = new FlowResultListener(this);
        giftFlow = new GarleToFlow(this.activity, giftListener);

        // 校验激活码
        final ActivationFlowListener activationListener = new ActivationFlowListener(this);
        // Gift and activation use the same GarleToFlow class; only the listener differs.
        activationFlow = new GarleToFlow(this.activity, activationListener);

        // 跳转popup对应页面的动作流
        final PopupFlowListener popupListener = new PopupFlowListener(this);
        popupFlow = new PopupFlow(popupListener);

        // 启动主流程
        homeFlow.start();
    }

    /**
     * The callback and device are registered before the request so the result can be reported.
     * backKey is sent as the code with the activation type.
     */
    public void startActivationFlow(String device, String backKey, ActivationCallback callback) {
        activationCallback = callback;
        CommonMananger.getInstance().setDevice(device);
        activationFlow.requestCheckCode(ACTIVATION_TYPE, backKey);
    }

    public void startGiftFlow(String device, String code, GiftCallback callback) {
        giftCallback = callback;
        CommonMananger.getInstance().setDevice(device);
        giftFlow.requestCheckCode(GIFT_TYPE, code);
    }

    /**
     * 校验激活码
     *
     * @param device 上报数据里面的device字段
     * @param callback  激活码号码回调
     */
    public void activateCode(String device, ActivationCallback callback) {
        // The callback is stored before the checks, so an uninitialized call (code 2) or a
        // disabled feature (code 1001) still reaches it.
        CommonMananger.getInstance().setDevice(device);
        activationCallback = callback;
        if (!initialized) {
            notifyResult(ACTIVATION_TYPE, 2, "Please make sure sdk init success first.");
            return;
        }
        // The feature counts as on only with a non-blank config and state 1. The verify flow is
        // created once and reused.
        if (activationInfo != null && !activationInfo.isBlank() && activationInfo.state == 1) {
            if (verifyFlow == null) {
                verifyFlow = new VerifyFlow(new ActivationVerifyListener(this));
            }
            verifyFlow.start();
            return;
        }
        notifyResult(HykbSdk.ACTIVATION_TYPE, 1001, "激活码功能未开启");
    }

    /**
     * 弹出领取礼包弹框
     *
     * @param device 上报数据里面的device字段
     */
    public void claimGiftBag(String device, GiftCallback callback) {
        CommonMananger.getInstance().setDevice(device);
        giftCallback = callback;
        if (!initialized) {
            notifyResult(GIFT_TYPE, 2, "Please make sure sdk init success first.");
            return;
        }
        // Unlike activation, there is no state check and no device verification. Any non-blank
        // config opens the dialog; otherwise the result is code 1002.
        if (giftBagInfo != null && !giftBagInfo.isBlank()) {
            giftFlow.showDialog(giftBagInfo, GIFT_TYPE);
            return;
        }
        notifyResult(HykbSdk.GIFT_TYPE, 1002, "礼包码功能未开启");
    }

    /**
     * Only the callback for the matching type is called. A type other than 1 or 2, or a null
     * callback, does nothing. Gift results pass "" as the third argument.
     */
    public void notifyResult(int type, int code, String msg) {
        if (type == ACTIVATION_TYPE && activationCallback != null) {
            activationCallback.onResult(code, msg);
        } else if (type == GIFT_TYPE && giftCallback != null) {
            giftCallback.onResult(code, msg, "");
        }
    }

    public void openHomePopup(Activity activity){
        if (homePopup == null) {
            ToastUtil.showToast("游戏未配置");
            return;
        }
        NoticeDialog.showNotice(activity, homePopup);
    }

    /**
     * A null map and a missing entry for gameType both show the same "not configured" toast.
     */
    public void openPopup(Activity activity, int gameType) {
        if (popupPages == null) {
            ToastUtil.showToast("游戏未配置");
            return;
        }
        final PopupPage page = popupPages.get(gameType);
        if (page == null) {
            ToastUtil.showToast("游戏未配置");
            return;
        }
        ConfirmDialog.showConfirm(activity, page);
    }

    public void openGameLink(int gameType) {
        // With no links yet, this call only remembers gameType, starts popupFlow and returns
        // without opening anything.
        if (this.popupFlow != null && gameLinks == null) {
            popupFlow.setGameType(gameType);
            popupFlow.start();
            return;
        }
        GameLinks urls = gameLinks == null ? null : gameLinks.get(gameType);
        if (urls == null) {
            ToastUtil.showToast("游戏未配置");
            return;
        }

        // The h5 link is tried through ACTION_VIEW only when it is non-empty and
        // checkHykbVersionCode passes with 244. If either test fails, or startActivity throws, the
        // kb link opens through WebUtils with the fixed fallback address.
        if (!TextUtils.isEmpty(urls.getH5Link()) && AppUtils.checkHykbVersionCode(activity, 244L)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls.getH5Link()));
                activity.startActivity(intent);
                return;
            } catch (Exception ignored) {
            }
        }
        WebUtils.openWeb(activity, urls.getKbLink(), "http://www.gameportal.example");
    }

    public void joinQqGroup() {
        // 如果没有配置 qqkey，先获取配置才能加入群聊
        if (popupFlow != null && TextUtils.isEmpty(CommonMananger.getInstance().getQqGroupUrl())) {
            popupFlow.start();
            return;
        }
        final String qqkey = CommonMananger.getInstance().getQqGroupUrl();
        if (TextUtils.isEmpty(qqkey)) {
            ToastUtil.showToast("游戏未配置qqkey");
        } else {
            Intent intent = new Intent();
            intent.setData(Uri.parse(qqkey));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                WebUtils.openWeb(activity, "https://im.qq.com/index", "https://im.qq.com/index");
            }
        }

    }

    /**
     * Holder-class singleton: INSTANCE is created when InstanceHolder is first accessed.
     */
    public static final class InstanceHolder {
        public static final HykbSdk INSTANCE = new HykbSdk();
    }

}
