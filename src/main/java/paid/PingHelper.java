/*
 * Pings a host chosen from the global API config class and reports the outcome to the given check
 * screen through PingResultHandler.
 */
package paid;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.env.ApiConfigDev;
import com.m3839.sdk.common.env.ApiConfigOnlineTest;
import com.m3839.sdk.common.util.NetworkUtils;

public final class PingHelper {

    public static void pingCheckHost(CheckViewRef checkViewRef) {
        String host = "api.gamebox.example";
        // Dev and online-test configs each use their own host; every other config uses the
        // default.
        if (GlobalManager.getInstance().getApiConfig() instanceof ApiConfigDev) {
            host = "t.service.portal.example";
        } else if (GlobalManager.getInstance().getApiConfig() instanceof ApiConfigOnlineTest) {
            host = "ot.service.portal.example";
        }

        NetworkUtils.ping(host, new PingResultHandler(checkViewRef));
    }

    /**
     * Empty marker type, implemented by CheckViewRef.
     */
    public interface CheckTarget {

    }

}
