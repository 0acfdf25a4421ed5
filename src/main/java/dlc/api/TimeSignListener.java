/*
 * Acts as the first-stage callback of every DLC request. It reads the getTime reply and either
 * passes an error to the wrapped listener or, when the code is 1000, adds time and sign to the
 * stored params. In that case it then sends the real request to apiPath with the model's loader,
 * and that request's outcome is forwarded to the same wrapped listener.
 */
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
    /**
     * May be null: every forward checks it first, so a null listener simply discards results.
     */
    public final OnHttpRequestListener listener;
    /**
     * Changed in place: time and sign are put into this map, so the caller's map gains both
     * entries.
     */
    public final Map params;
    public final String apiPath;
    public final DlcModel model;

    public TimeSignListener(DlcModel model, final OnHttpRequestListener listener, final HashMap params, final String apiPath) {
        super();
        this.model = model;
        this.listener = listener;
        this.params = params;
        this.apiPath = apiPath;
    }

    @Override
    public void onResponseError(final int code, final String msg) {
        LogUtils.i(DlcModel.getErrorLogTag(this.model), "getTime onResponseError code:" + code + ",msg:" + msg);
        if (this.listener != null) {
            this.listener.onResponseError(code, msg);
        }
    }

    @Override
    public void onResponseSuccess(final String response) {
        LogUtils.i(DlcModel.getSuccessLogTag(this.model), "getTime onResponseSuccess response:" + response);
        // An empty body is reported as -1 with the common server-exception text, and no second
        // request is sent.
        if (TextUtils.isEmpty(response)) {
            if (this.listener != null) {
                this.listener.onResponseError(-1, CommonMananger.getInstance().getContext().getString(R.string.hykb_common_server_exception));
            }
            return;
        }
        try {
            final JSONObject jsonObject = new JSONObject(response);
            final BaseBean timeBean = new TimeBean();
            timeBean.setCode(jsonObject.optInt("code"));
            timeBean.setMsg(jsonObject.optString("msg"));
            LogUtils.i(DlcModel.getCodeLogTag(this.model), "code:" + timeBean.getCode() + ":" + timeBean.getMsg());
            final TimeData timeData = new TimeData();
            timeBean.setData(timeData);
            final JSONObject data = jsonObject.optJSONObject("data");
            // Any code other than 1000 stops the chain here and is mapped through
            // Constant.getCodeTransformByDLC before reaching the listener.
            if (timeBean.getCode() != 1000) {
                if (this.listener != null) {
                    this.listener.onResponseError(Constant.getCodeTransformByDLC(timeBean.getCode()), timeBean.getMsg());
                }
            }
            else {
                timeData.parse(data);
                // time must be in the map before buildSign runs so that it is part of the signed
                // string; sign is added afterwards and so is not signed itself.
                this.params.put("time", timeData.getTime());
                this.params.put("sign", DlcModel.buildSign(this.model, this.params));
                // The real request's body goes to the wrapped listener unchanged, so that listener
                // parses the target endpoint's JSON, not the time reply.
                DlcModel.getLoader(this.model).requestGet(this.apiPath, this.params, new OnHttpRequestListener() {
                    @Override
                    public void onResponseError(final int code, final String msg) {
                        if (TimeSignListener.this.listener != null) {
                            TimeSignListener.this.listener.onResponseError(code, msg);
                        }
                    }
                    
                    @Override
                    public void onResponseSuccess(final String response) throws Exception {
                        if (TimeSignListener.this.listener != null) {
                            TimeSignListener.this.listener.onResponseSuccess(response);
                        }
                    }
                });
            }
        }
        catch (Exception ex) {
            // Malformed JSON or a failure while parsing the time data arrives here and is reported
            // as -1 with the exception message.
            if (this.listener != null) {
                this.listener.onResponseError(-1, ex.getMessage());
            }
        }
    }
}
