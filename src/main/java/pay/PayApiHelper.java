/*
 * Sends the payment SDK's HTTP requests. Each static method builds a fresh map of form parameters
 * that includes the game id from CommonMananger. It posts that map with a new HttpLoader to a path
 * on the host from GlobalManager's API config. Every request carries the headers from
 * buildHeaders, which reads the stored user state at call time. pay/submit and pay/config also
 * send a time-based sign. The two pay/log reports only write the reply to the log, while the other
 * methods hand the reply to the listener the caller passes.
 */
package pay;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.EncryptHelper;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.listener.DefaultHttpRequestListener;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.util.DateUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.common.util.VerifyUtils;

import java.util.HashMap;

public final class PayApiHelper {

    /**
     * Builds a new header map on each call with three fixed entries: the package name, the SDK
     * version string, and KBU, which is the Base64 of the stored user state. The map then goes to
     * GlobalManager's handlerApiHeader as the last step before it is returned.
     */
    public static HashMap buildHeaders() {
        HashMap headers = new HashMap<>();
        headers.put("packageName",
                CommonMananger.getInstance().getContext().getPackageName());
        headers.put("sdkVersion", "1.2.8.0");
        headers.put("KBU",
                EncryptHelper.b64Encode(SharedDataUtil.getUserState()));
        GlobalManager.getInstance().handlerApiHeader(headers);
        return headers;
    }

    // 接入方回调自定义log
    public static void reportUnityCallback(String cpOrderId) {
        // Posts a fixed pay_callback marker with cpOrderId, game id, current time and version to
        // pay/log. The reply or error is only written to the log and never reaches the caller.
        String gameId = CommonMananger.getInstance().getGameId();
        HashMap params = new HashMap();
        params.put("pay_callback", "unity callback");
        params.put("cpOrderId", cpOrderId);
        params.put("gameId", gameId);
        params.put("time", DateUtils.getCurrentTime());
        params.put("version", "1.2.8.0");
        // A new HttpLoader is built per request, on the host read from the API config at the
        // moment of the call.
        new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host())
                .requestPost("pay/log", params, buildHeaders(),
                        new OnHttpRequestListener() {
                            @Override
                            public void onResponseSuccess(String result) {
                                LogUtils.i("PayApiHelper", "unityCallBackReport:" + result);
                            }

                            @Override
                            public void onResponseError(int errCode, String errMsg) {
                                LogUtils.i("PayApiHelper", "unityCallBackReport code:" + errCode
                                        + ",msg:" + errMsg);
                            }
                        });
    }

    /**
     * Posts orderId and free-form content to pay/notify. Unlike the pay/log reports, the outcome
     * goes to the listener the caller supplies.
     */
    public static void notifyPay(String orderId, String content, DefaultHttpRequestListener listener) {
        String gameId = CommonMananger.getInstance().getGameId();
        HashMap params = new HashMap();
        params.put("gameId", gameId);
        params.put("orderId", orderId);
        params.put("content", content);
        params.put("version", "1.2.8.0");
        new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host())
                .requestPost("pay/notify", params, buildHeaders(),
                        listener);
    }

    /* 上报订单通知 */
    public static void reportNotifyGoods(String orderId, String amount, String goodsName) {
        // Sends the order id as cpOrderId, the amount as money, and the goods name to pay/log.
        // Like reportUnityCallback, it only logs the reply.
        String gameId = CommonMananger.getInstance().getGameId();
        HashMap params = new HashMap();
        params.put("cpOrderId", orderId);
        params.put("money", amount);
        params.put("goodsName", goodsName);
        params.put("gameId", gameId);
        params.put("time", DateUtils.getCurrentTime());
        params.put("version", "1.2.8.0");
        new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host())
                .requestPost("pay/log", params, buildHeaders(),
                        new OnHttpRequestListener() {
                            @Override
                            public void onResponseSuccess(String result) {
                                LogUtils.i("PayApiHelper", "reportNotifyGoods:" + result);
                            }

                            @Override
                            public void onResponseError(int errCode, String errMsg) {
                                LogUtils.i("PayApiHelper", "reportNotifyGoods code:" + errCode
                                        + ",msg:" + errMsg);
                            }
                        });
    }

    /* 查询订单 */
    public static void searchPay(String orderId, String channelName, PaySearchListener listener) {
        // Queries one order on pay/search. The channel name travels under the key type, and
        // PaySearchListener turns the reply into a code and message.
        String gameId = CommonMananger.getInstance().getGameId();
        HashMap params = new HashMap();
        params.put("gameId", gameId);
        params.put("orderId", orderId);
        params.put("type", channelName);

        new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host())
                .requestPost("pay/search", params, buildHeaders(),
                        listener);
    }

    public static void submitPay(PayDetail orderInfo, String channelName, PaySubmitListener listener) {
        // The sign covers game id, user id, the path pay/submit and the millisecond time. The same
        // time variable is posted below, so the server gets exactly the time that was signed;
        // reading the clock twice could make them differ.
        String gameId = CommonMananger.getInstance().getGameId();
        String userId = SharedDataUtil.getUserId();
        long time = System.currentTimeMillis();
        String key = "YOUR_SIGN_KEY";
        String sign = VerifyUtils.getVerifySign(gameId, userId,
                "pay/submit", String.valueOf(time), key);

        HashMap params = new HashMap();
        params.put("gameId", gameId);
        // Order fields come straight from the PayDetail. The user's nickname is read from stored
        // data when the order is submitted.
        params.put("cpOrderId", orderInfo.orderId);
        params.put("money", orderInfo.amount);
        params.put("userName", SharedDataUtil.getUserNick());
        params.put("server", orderInfo.server);
        params.put("goodsName", orderInfo.goodsName);
        params.put("payType", channelName);
        params.put("ext", orderInfo.extra);
        params.put("time", time);
        params.put("sign", sign);
        new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host())
                .requestPost("pay/submit", params, buildHeaders(), listener);
    }

    public static void requestPayConfig(PayConfigListener listener) {
        // Signed like submitPay but over the path pay/config. Only game id, time and sign are
        // posted, and PayConfigListener parses the reply.
        String gameId = CommonMananger.getInstance().getGameId();
        String userId = SharedDataUtil.getUserId();
        long time = System.currentTimeMillis();
        String key = "YOUR_SIGN_KEY";
        String sign = VerifyUtils.getVerifySign(gameId, userId,
                "pay/config", String.valueOf(time), key);

        HashMap params = new HashMap();
        params.put("gameId", gameId);
        params.put("time", time);
        params.put("sign", sign);
        new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host())
                .requestPost("pay/config", params, buildHeaders(), listener);
    }
}
