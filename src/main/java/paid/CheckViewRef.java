/*
 * Wraps a HykbCheckActivity as a CheckTarget so PingResultHandler can reach that Activity after a
 * ping.
 */
package paid;

import com.m3839.sdk.paid.ui.HykbCheckActivity;

public final class CheckViewRef implements PingHelper.CheckTarget {

    public final HykbCheckActivity hykbActivity;

    public CheckViewRef(HykbCheckActivity hykbActivity) {
        this.hykbActivity = hykbActivity;
    }

}
