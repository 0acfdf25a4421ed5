/*
 * Builds query parameters and headers for the SDK requests from the global settings in
 * CommonMananger. Each builder reads those settings when called, so gameId, device and context
 * must be set before a request is built.
 */
package garleto.flow;

import android.content.Context;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.VerifyUtils;

import java.util.HashMap;

public final class RequestParams {

    /**
     * 构建基本参数，gameId和device
     */
    public static HashMap buildBaseParams() {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", CommonMananger.getInstance().getGameId());
        params.put("device", CommonMananger.getInstance().getDevice());
        return params;
    }

    /**
     * Parameters for a code check: the game, the code entered, the feature type and the device.
     */
    public static HashMap buildCodeParams(int type, String code) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", CommonMananger.getInstance().getGameId());
        params.put("code", code);
        params.put("type", type);
        params.put("device", CommonMananger.getInstance().getDevice());
        return params;
    }

    /**
     * 构建附加的请求头
     *
     * @return 附加头
     */
    public static HashMap<String, String> buildHeaderParams() {
        // Reads the package name from the context that init stores. The global header handler then
        // runs on the same map after these two entries are added.
        final HashMap<String, String> params = new HashMap<>();
        final String pkg = CommonMananger.getInstance().getContext().getPackageName();
        params.put("packageName", pkg);
        params.put("sdkVersion", "1.1.4.0");
        GlobalManager.getInstance().handlerApiHeader(params);
        return params;
    }

    /**
     * 版本更新等版本请求
     */
    public static HashMap buildVersionParams() {
        // versionId is the host app's version code, read from the stored context.
        final HashMap<String, Object> params = new HashMap<>();
        final Context context = CommonMananger.getInstance().getContext();
        params.put("gameId", CommonMananger.getInstance().getGameId());
        params.put("versionId", AppUtils.getAppVersionCode(context));
        return params;
    }

    /**
     * 构建获取快爆游戏配置
     */
    public static HashMap buildSignParams() {
        final HashMap<String, Object> params = new HashMap<>();
        final String gameId = CommonMananger.getInstance().getGameId();
        params.put("gameId", gameId);
        final String node = "0";
        // The sign covers gameId, node "0", the pageTurn path and this timestamp. The same
        // timestamp value is sent as "time", so both must come from one reading of the clock.
        final long timestamp = System.currentTimeMillis();
        final String path = "game/garleTo/pageTurn";
        final String sign = VerifyUtils.getVerifySign(gameId, node, path, String.valueOf(timestamp), "YOUR_SIGN_KEY");
        params.put("time", timestamp);
        params.put("sign", sign);
        return params;
    }
}
