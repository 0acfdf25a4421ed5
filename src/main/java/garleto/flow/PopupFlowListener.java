package garleto.flow;

import android.text.TextUtils;

import com.m3839.sdk.common.flow.IFlowFinishListener;
import com.m3839.sdk.common.util.ToastUtil;

/**
 * Stores the loaded game links, then opens what was asked for: the QQ group for game type -1, else
 * that game type's link. A failed load shows its message.
 */
public final class PopupFlowListener implements IFlowFinishListener<PopupPageResult> {
    public final HykbSdk sdk;

    public PopupFlowListener(HykbSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onFlowFinish(PopupPageResult result, int code, String msg) {
        if (result == null) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToast(msg);
            }
            return;
        }
        HykbSdk.setGameLinks(sdk, result.getPages());
        if (result.getGameType() == -1) {
            HykbSdk.openQqGroup(sdk);
        } else {
            sdk.openGameLink(result.getGameType());
        }
    }
}
