/*
 * Singleton that starts and stops the anti-addiction manager. startAnti launches it with an
 * environment value chosen from the global API config, and startUserListener watches the user
 * module so that a user status error stops it again.
 */
package paid;

import android.app.Activity;

import com.m3839.sdk.anti.AntiManager;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.env.ApiConfigDev;
import com.m3839.sdk.user.UserManager;
import com.m3839.sdk.user.listener.UserListener;

/**
 * 控制实名认证中的防沉迷控制逻辑
 */
public final class AntiController {

    public AntiManager antiManager = new AntiManager();

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this nested class.
     */
    public static final class AntiManagerHolder {
        public static final AntiController INSTANCE = new AntiController();
    }

    public static AntiController getInstance() {
        return AntiManagerHolder.INSTANCE;
    }

    public void startAnti(Activity activity, String appId) {
        // 1012 is used unless the global config is an ApiConfigDev, which selects 12.
        int env = 1012;
        if (GlobalManager.getInstance().getApiConfig() instanceof ApiConfigDev) {
            env = 12;
        }

        if (antiManager != null) {
            antiManager.start(activity, appId, env, null);
        }
    }

    public void startUserListener() {
        // Uses the Activity kept by SdkState, so SdkState.init must have run before this call.
        UserManager.getInstance().start(SdkState.getActivity(), new UserListener() {

            @Override
            public void onUserStatusError() {
                stopAnti();
            }

            @Override
            public void onGameExit() {
            }
        });
    }

    public void stopAnti() {
        if (antiManager != null) {
            antiManager.stopAnti();
        }
    }

}
