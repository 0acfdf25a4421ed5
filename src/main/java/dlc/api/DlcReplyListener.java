/*
 * Base class of the DLC reply listeners. The HTTP loader calls onResponseSuccess or
 * onResponseError, and each outcome ends in a loadSuccess or loadFailure call on the
 * OnRequestListener. Subclasses choose the bean through newBean and build its payload through
 * parseData; the label only names the reply in the log.
 */
package dlc.api;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.Constant;
import com.m3839.sdk.common.R;
import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONObject;

/**
 * Turns a {code, msg, data} DLC reply into the bean of its kind for the presenter.
 */
abstract class DlcReplyListener<T> implements OnHttpRequestListener {
    public final DlcModel model;
    public final OnRequestListener listener;
    private final String label;

    DlcReplyListener(final DlcModel model, final OnRequestListener listener, final String label) {
        this.model = model;
        this.listener = listener;
        this.label = label;
    }

    abstract BaseBean<T> newBean();

    abstract T parseData(JSONObject data);

    @Override
    public void onResponseError(final int code, final String msg) {
        this.listener.loadFailure(code, msg);
    }

    @Override
    public void onResponseSuccess(final String response) {
        LogUtils.i(DlcModel.getLogTag(this.model), this.label + " response:" + response);
        // An empty or null reply fails with code -1 and the common server-error text.
        if (TextUtils.isEmpty(response)) {
            this.listener.loadFailure(-1, CommonMananger.getInstance().getContext().getString(R.string.hykb_common_server_exception));
            return;
        }
        final BaseBean<T> bean = newBean();
        try {
            final JSONObject jsonObject = new JSONObject(response);
            bean.setCode(jsonObject.optInt("code"));
            bean.setMsg(jsonObject.optString("msg"));
            // 1000 is the only success code; any other code is mapped through
            // Constant.getCodeTransformByDLC before it reaches the listener.
            if (bean.getCode() != 1000) {
                this.listener.loadFailure(Constant.getCodeTransformByDLC(bean.getCode()), bean.getMsg());
                return;
            }
            // When the data field is missing or not an object, optJSONObject hands null to
            // parseData.
            bean.setData(parseData(jsonObject.optJSONObject("data")));
        } catch (Exception ex) {
            this.listener.loadFailure(-1, ex.getMessage());
            return;
        }
        // This call is outside the try, so an exception from loadSuccess is not reported as
        // loadFailure.
        this.listener.loadSuccess(bean);
    }
}
