package app.session;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * Takes the game init result: initialises the IM SDK with the app id it carries, then reports.
 */
public final class InitRequestListener implements OnRequestListener<ConfigResult> {
    private final SessionInitCallback callback;

    public InitRequestListener(SessionInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadSuccess(ConfigResult result) {
        if (V2TIMManager.getInstance().initSDK(CommonMananger.getInstance().getContext(), result.appId)) {
            callback.onSuccess();
        } else {
            callback.onFailed(-1, "IM init failed, appId " + result.appId);
        }
    }

    @Override
    public void loadFailure(int code, String msg) {
        callback.onFailed(code, msg);
    }
}
