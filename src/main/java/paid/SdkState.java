/*
 * Static session state written by HykbSdk.start through init and read across the SDK: the
 * application context, the game Activity, app id, public key and callback.
 */
package paid;

import android.app.Activity;
import android.content.Context;

import com.m3839.sdk.common.CommonMananger;

import java.lang.ref.WeakReference;

/**
 * SDK状态管理
 */
public final class SdkState {

    public static Context context;
    /**
     * Weak so the session does not keep the Activity alive; getActivity returns null after the
     * Activity is collected and throws NullPointerException before init.
     */
    public static WeakReference<Activity> activityRef;
    public static String appId;
    public static String publicKey;
    public static int status;
    public static CheckCallback listener;

    public static Activity getActivity() {
        return activityRef.get();
    }

    public static void init(Activity activity,
                            String inputAppId,
                            String pKey,
                            CheckCallback callback) {
        // The application context, not the Activity, is what gets shared with CommonMananger.
        context = activity.getApplicationContext();
        CommonMananger.getInstance().setGameId(inputAppId);
        CommonMananger.getInstance().setContext(context);
        activityRef = new WeakReference<>(activity);
        appId = inputAppId;
        publicKey = pKey;
        status = 1;
        listener = callback;
    }

    public static String getAppId() {
        return appId;
    }

    public static CheckCallback getListener() {
        return listener;
    }

    public static int getStatus() {
        return status;
    }

    public static String getPublicKey() {
        return publicKey;
    }
}
