package dlc.api;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.Constant;
import com.m3839.sdk.common.R;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONObject;

/**
 * Turns the activation reply into a StatusBean for the presenter.
 */
public final class ActivateRequestListener implements OnHttpRequestListener {
    public final DlcModel model;
    public final OnRequestListener listener;

    public ActivateRequestListener(final DlcModel model, final OnRequestListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onResponseError(final int n, final String s) {
        this.listener.loadFailure(n, s);
    }

    @Override
    public void onResponseSuccess(final String s) {
        LogUtils.i(DlcModel.getActiveLogTag(this.model), "activation response:" + s);
        if (TextUtils.isEmpty(s)) {
            this.listener.loadFailure(-1, CommonMananger.getInstance().getContext().getString(R.string.hykb_common_server_exception));
            return;
        }
        final StatusBean bean = new StatusBean();
        try {
            final JSONObject jsonObject = new JSONObject(s);
            bean.setCode(jsonObject.optInt("code"));
            bean.setMsg(jsonObject.optString("msg"));
            if (bean.getCode() != 1000) {
                this.listener.loadFailure(Constant.getCodeTransformByDLC(bean.getCode()), bean.getMsg());
                return;
            }
            final StatusData data = new StatusData();
            data.parse(jsonObject.optJSONObject("data"));
            bean.setData(data);
        } catch (Exception ex) {
            this.listener.loadFailure(-1, ex.getMessage());
            return;
        }
        this.listener.loadSuccess(bean);
    }
}
