/*
 * Parses the pay/search reply into a BaseBean holding only the code and message, and passes it to
 * the search callback. HTTP errors are logged and sent to loadFailure.
 */
package pay;

import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaySearchListener extends SimpleHttpRequestListener {

    public final OnRequestListener callback;

    public PaySearchListener(PaySearchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String result) throws JSONException {
        JSONObject object = new JSONObject(result);
        // The reply's data object is not read, so callers learn the order's state only from the
        // code and msg.
        BaseBean bean = new BaseBean();
        bean.setCode(object.optInt("code"));
        bean.setMsg(object.optString("msg"));
        LogUtils.i("PayOrderModel", "code:" + bean.getCode()
                + ":" + bean.getMsg());
        // With no callback, the parsed result is dropped.
        if(callback == null) return;
        callback.loadSuccess(bean);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        LogUtils.i("PayOrderModel", "paySearch onResponseError code:" + errCode
                + ",msg:" + errMsg);
        if(callback != null) callback.loadFailure(errCode, errMsg);
    }
}
