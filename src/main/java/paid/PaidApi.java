/*
 * Builds the pieces of the two verification requests: the CDN path of the type check, the common
 * headers, and the RSA-encrypted body of the check POST.
 */
package paid;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.EncryptHelper;
import com.m3839.sdk.common.GlobalManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 实名认证接口管理封装
 */
public final class PaidApi {

    /**
     * 构建快爆开启认证接口url
     *
     * @param appId  游戏id
     * @return  快爆认证Api接口
     */
    public static String buildCdnUrl(String appId) {
        // For appId "123" this returns "cdn/android/game-sdk-1546-id-123.htm"; a null appId would
        // make replace throw NullPointerException.
        String url = "cdn/android/game-sdk-1546-id-{appId}.htm";
        return url.replace("{appId}", appId);
    }

    public static HashMap buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // The package name comes from the context that SdkState.init hands to CommonMananger, so
        // init must run first; the same map instance is then given to
        // GlobalManager.handlerApiHeader.
        headers.put("packageName", CommonMananger.getInstance().getContext().getPackageName());
        headers.put("sdkVersion", "1.1.1.2");

        GlobalManager.getInstance().handlerApiHeader(headers);
        return headers;
    }
    public static JSONObject buildCheckBody(String appId,
                                            String gameName,
                                            String sdkUid,
                                            String trueName,
                                            String idCard,
                                            String timestamp) throws Exception {
        // Fields are joined with "|" in fixed order, e.g. gameName "G", sdkUid "7", trueName "N",
        // idCard "X", timestamp "1" give "G|7|N|X|1"; only this encrypted string carries the
        // personal data, the other params stay plain.
        String content = gameName
                + "|" + sdkUid
                + "|" + trueName
                + "|" + idCard
                + "|" + timestamp;

        String paramContent = EncryptHelper.rsaEncode(content, SdkState.getPublicKey());

        JSONObject param = new JSONObject();
        param.put("c", "authgame");
        param.put("a", "check");
        param.put("v", "1546");
        param.put("app_id", appId);
        param.put("content", paramContent);
        return param;
    }
}
