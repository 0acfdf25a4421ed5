/*
 * Public entry for the verification flow. start validates its arguments, requires the
 * hykb_paid.ini asset, stores the session in SdkState and then opens HykbCheckActivity, either
 * directly or after PaidCheckView2 fetches and saves the verification type. release2 stops
 * anti-addiction and releases the user module.
 */
package paid;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.m3839.sdk.common.util.AssetsUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.common.util.PreferencesUtils;
import com.m3839.sdk.common.util.ToastUtil;
import com.m3839.sdk.paid.ui.HykbCheckActivity;
import com.m3839.sdk.user.UserManager;

public class HykbSdk {

    /**
     * 启动快爆实名认证
     *
     * @param activity          游戏Activity
     * @param appId             游戏ID
     * @param publicKey         RSA公钥字符串
     * @param hykbcheckListener 认证回调
     */
    public static void start(Activity activity, String appId, String publicKey, CheckCallback hykbcheckListener) {
        // Each missing argument is rejected by throwing SessionInitCallback with a message naming
        // that argument.
        if (activity == null) {
            throw new SessionInitCallback("The context cannot be null");
        }

        if (TextUtils.isEmpty(appId)) {
            throw new SessionInitCallback("The AppId cannot be empty");
        }

        if (TextUtils.isEmpty(publicKey)) {
            throw new SessionInitCallback("The publicKey cannot be empty");
        }

        if (hykbcheckListener == null) {
            throw new SessionInitCallback("The hykbcheckListener cannot be null");
        }

        // Without the config asset a toast is shown and start returns before SdkState.init, so no
        // session state is set.
        if (!AssetsUtils.hasConfig(activity, "hykb_paid.ini")) {
            ToastUtil.showToast(activity, "找不到该功能的配置文件，请查看SDK的接入文档");
            return;
        }

        // Must come before the network request, because the request headers and the RSA encryption
        // read the context and public key stored here.
        SdkState.init(activity, appId, publicKey, hykbcheckListener);

        // 实名认证流程
        if (NetworkUtils.isConnected(activity)
                && PreferencesUtils.getPaidType(activity) < 0) {
            // 有网络，且需要请求认证
            PaidCheckView2.getInstance().startCheck(activity, appId);
        } else {
            // Reached when offline or when a type is already stored (not below zero), so the type
            // request is skipped.
            launchCheckActivity(activity);
        }
    }

    /**
     * 停止防沉迷并释放用户模块资源
     */
    public static void release2() {
        AntiController.getInstance().stopAnti();
        UserManager.getInstance().release();
    }

    /**
     * 设置开启SDK日志
     *
     * @param isDebug 是否需要日志。true：需要，false：不需要
     */
    public static void setDebug(boolean isDebug) {
        LogUtils.setDebug(isDebug);
    }

    private static void launchCheckActivity(Activity activity) {
        Intent intent = new Intent(activity, HykbCheckActivity.class);
        activity.startActivity(intent);
    }

}
