/*
 * Sends the encrypted verification POST and decodes its RSA-encrypted reply into a PaidResult,
 * also updating the global anti-addiction status when the reply has enough fields. Separately,
 * requestFcmConfig fetches JSON whose content and tips strings are stored through CommonMananger.
 */
package paid;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.EncryptHelper;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaidRequestModel implements IBaseModel {

    public final HttpLoader httpLoader;

    public PaidRequestModel() {
        httpLoader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiHykbHost());
    }

    public static PaidResult parseResult(String result) throws Exception {
        // Decoding uses the public key from SdkState, so init must have set it.
        String decodeStr = EncryptHelper.rsaDecode(result, SdkState.getPublicKey());
        LogUtils.i("PaidModel", "result -->" + decodeStr);

        PaidResult paidResult;
        if (TextUtils.isEmpty(decodeStr)) {
            paidResult = new PaidResult("");
        } else if (decodeStr.contains("|")) {
            // The pipe is escaped because split takes a regex; split also drops trailing empty
            // fields, so "a|b|c|d|e|3|" yields six parts and takes the short branch.
            String[] split = decodeStr.split("\\|");

            if (split.length >= 7) {
                // 第6段为防沉迷状态
                int status = Integer.parseInt(split[5]);
                CommonMananger.getInstance().setAntiStatus(status);

                paidResult = new PaidResult(split[0],
                        split[1],
                        split[4],
                        split[6]);
            } else {
                // Shorter replies keep only the first field, e.g. "x|y" gives PaidResult("x").
                paidResult = new PaidResult(split[0]);
            }
        } else {
            paidResult = new PaidResult(decodeStr);
        }

        return paidResult;
    }

    public void requestPaidCheck(String appId,
                                 String gameName,
                                 String sdkUid,
                                 String trueName,
                                 String idCard,
                                 String timestamp,
                                 OnRequestListener listener) throws Exception {
        JSONObject param = PaidApi.buildCheckBody(
                appId,
                gameName,
                sdkUid,
                trueName,
                idCard,
                timestamp
        );

        // POSTs the body to this fixed path; PaidResultListener parses the reply and calls
        // listener.
        httpLoader.requestPost("kuaibao/android/devsdk.php",
                param, new PaidResultListener(listener));
    }

    public static void applyNetworkBadInfo(String resultJson) {
        // Empty input leaves the stored values unchanged and malformed JSON is ignored; missing
        // content or tips keys store empty strings, since optString defaults to "".
        if (!TextUtils.isEmpty(resultJson)) {
            try {
                JSONObject object = new JSONObject(resultJson);
                JSONObject result = object.optJSONObject("result");
                CommonMananger.getInstance().setNetworkBadContent(
                        result.optString("content")
                );
                CommonMananger.getInstance().setNetworkBadTips(
                        result.optString("tips")
                );
            } catch (JSONException e) {
            }
        }
    }

    public void requestFcmConfig() {
        httpLoader.requestGet("cdn/android/game-fcm-1546.htm",
                null, new SimpleHttpRequestListener() {
                    @Override
                    public void onError(int i, String s) {
                        // Passing "" on error means a failed fetch keeps whatever was stored
                        // before.
                        applyNetworkBadInfo("");
                    }

                    @Override
                    public void onResult(String resultJson) throws Exception {
                        applyNetworkBadInfo(resultJson);
                    }
                });
    }

}
