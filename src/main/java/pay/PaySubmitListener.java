/*
 * Turns the pay/submit reply into a PaySubmitBean whose data is a PayRequest and passes it to the
 * presenter's submit callback. HTTP errors go to loadFailure, and log lines use the owning
 * PayModel's tag.
 */
package pay;

import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.pay.PayRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaySubmitListener extends SimpleHttpRequestListener {

    public final PayModel model;
    public final OnRequestListener callback;

    public PaySubmitListener(PayModel model, PayPresenterImpl.SubmitCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onResult(String result) throws JSONException {
        JSONObject object = new JSONObject(result);
        PaySubmitBean bean = new PaySubmitBean();
        bean.setCode(object.optInt("code"));
        bean.setMsg(object.optString("msg"));
        LogUtils.i(PayModel.getSubmitTag(model), "code:" + bean.getCode()
                + ":" + bean.getMsg());
        // The bean always carries a PayRequest. Code 1000 fills it with parseSubmitData and code
        // 2106 with parseProcessedData; other codes leave it empty.
        PayRequest request = new PayRequest();
        bean.setData(request);
        JSONObject jsonData = object.optJSONObject("data");
        switch (bean.getCode()){
            case 1000:
                request.parseSubmitData(jsonData);
                break;
            // For maintenance code 2102, the message becomes maintenanceContent from the data
            // object.
            case 2102: // 服务维护中
                String msg = jsonData.optString("maintenanceContent");
                if(callback == null) return;
                bean.setMsg(msg);
                break;
            case 2106:
                request.parseProcessedData(jsonData);
                break;
            default:
                if (callback == null) return;
                break;
        }
        // A null callback means the bean is dropped.
        if (callback != null) callback.loadSuccess(bean);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        LogUtils.i(PayModel.getErrorTag(model), "paySubmit onResponseError code:" + errCode
                + ",msg:" + errMsg);
        if (callback != null) {
            callback.loadFailure(errCode, errMsg);
        }
    }
}
