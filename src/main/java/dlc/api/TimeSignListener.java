package dlc.api;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.Constant;
import com.m3839.sdk.common.R;
import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Receives the server time, adds it and the sign to the params, then sends the actual request.
 */
public final class TimeSignListener implements OnHttpRequestListener {
    public final OnHttpRequestListener listener;
    public final Map params;
    public final String apiPath;
    public final DlcModel model;

    public TimeSignListener(DlcModel dlcModel, final OnHttpRequestListener listener, final HashMap params, final String apiPath) {
        super();
        this.model = dlcModel;
        this.listener = listener;
        this.params = params;
        this.apiPath = apiPath;
    }

    @Override
    public void onResponseError(final int n, final String s) {
        LogUtils.i(DlcModel.getErrorLogTag(this.model), "getTime onResponseError code:" + n + ",msg:" + s);
        if (this.listener != null) {
            this.listener.onResponseError(n, s);
        }
    }

    @Override
    public void onResponseSuccess(final String s) {
        LogUtils.i(DlcModel.getSuccessLogTag(this.model), "getTime onResponseSuccess response:" + s);
        if (TextUtils.isEmpty(s)) {
            if (this.listener != null) {
                this.listener.onResponseError(-1, CommonMananger.getInstance().getContext().getString(R.string.hykb_common_server_exception));
            }
            return;
        }
        try {
            final JSONObject jsonObject = new JSONObject(s);
            final BaseBean timeBean = new TimeBean();
            timeBean.setCode(jsonObject.optInt("code"));
            timeBean.setMsg(jsonObject.optString("msg"));
            LogUtils.i(DlcModel.getCodeLogTag(this.model), "code:" + timeBean.getCode() + ":" + timeBean.getMsg());
            final TimeData timeData = new TimeData();
            timeBean.setData(timeData);
            final JSONObject optJSONObject = jsonObject.optJSONObject("data");
            if (timeBean.getCode() != 1000) {
                if (this.listener != null) {
                    this.listener.onResponseError(Constant.getCodeTransformByDLC(timeBean.getCode()), timeBean.getMsg());
                }
            }
            else {
                timeData.parse(optJSONObject);
                this.params.put("time", timeData.getTime());
                this.params.put("sign", DlcModel.buildSign(this.model, this.params));
                DlcModel.getLoader(this.model).requestGet(this.apiPath, this.params, new OnHttpRequestListener() {
                    @Override
                    public void onResponseError(final int n, final String s) {
                        if (TimeSignListener.this.listener != null) {
                            TimeSignListener.this.listener.onResponseError(n, s);
                        }
                    }
                    
                    @Override
                    public void onResponseSuccess(final String s) throws Exception {
                        if (TimeSignListener.this.listener != null) {
                            TimeSignListener.this.listener.onResponseSuccess(s);
                        }
                    }
                });
            }
        }
        catch (Exception ex) {
            if (this.listener != null) {
                this.listener.onResponseError(-1, ex.getMessage());
            }
        }
    }
}
