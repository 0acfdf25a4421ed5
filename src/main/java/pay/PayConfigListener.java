/*
 * Parses the pay/config reply into a PayConfigBean and hands it to the load callback; HTTP errors
 * go to loadFailure instead.
 */
package pay;

import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayConfigListener extends SimpleHttpRequestListener {

    public final OnRequestListener callback;

    public PayConfigListener(ConfigLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String result) throws JSONException {
        LogUtils.i("PayConfigModel", "payConfig Success response:" + result);
        JSONObject object = new JSONObject(result);
        PayConfigBean bean = new PayConfigBean();
        bean.setCode(object.optInt("code"));
        bean.setMsg(object.optString("msg"));
        LogUtils.i("PayConfigModel", "code:" + bean.getCode()
                + ":" + bean.getMsg());
        // The bean always carries a PayConfigData, but only code 1000 fills it. Other codes
        // deliver an empty config together with the reply's code and message.
        PayConfigData config = new PayConfigData();
        bean.setData(config);
        JSONObject jsonData = object.optJSONObject("data");
        switch (bean.getCode()){
            case 1000:
                config.parseJson(jsonData);
                break;
            // For maintenance code 2102, the message delivered is replaced by maintenanceContent
            // from the data object.
            case 2102: // 服务维护中
                String msg = jsonData.optString("maintenanceContent");
                if(callback == null) return;
                bean.setMsg(msg);
                break;
            default:
                if(callback == null) return;
                break;
        }
        callback.loadSuccess(bean);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if(callback != null){
            callback.loadFailure(errCode, errMsg);
        }
    }
}
