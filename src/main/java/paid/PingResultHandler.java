/*
 * Receives a ping result and updates the HykbCheckActivity held by the CheckViewRef: non-empty
 * output counts as success, while empty or null output shows state 2.
 */
package paid;

import android.text.TextUtils;

import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.paid.ui.HykbCheckActivity;

public final class PingResultHandler implements NetworkUtils.PingCallback {

    public final PingHelper.CheckTarget checkView;

    public PingResultHandler(CheckViewRef checkView) {
        this.checkView = checkView;
    }

    @Override
    public void result(String pingResult) {
        // Posted to the main thread because the work touches the Activity's views.
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (checkView != null) {
                    boolean success = !TextUtils.isEmpty(pingResult);
                    HykbCheckActivity activity =
                            ((CheckViewRef) checkView).hykbActivity;
                    if (success) {
                        HykbCheckActivity.handlePingSuccess(activity);
                    } else {
                        activity.stateView.showState(2);
                    }
                }
            }
        });
    }

}
