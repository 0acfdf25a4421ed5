package dlc.api;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.Constant;
import com.m3839.sdk.common.R;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import dlc.bean.InitConfig;

import org.json.JSONObject;

/**
 * Turns the init config reply into an InitConfigBean for the presenter.
 */
public final class InitRequestListener implements OnHttpRequestListener {
    public final DlcModel model;
    public final OnRequestListener listener;

    public InitRequestListener(final DlcModel model, final OnRequestListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onResponseError(final int n, final String s) {
        this.listener.loadFailure(n, s);
    }

    @Override
    public void onResponseSuccess(final String s) {
        LogUtils.i(DlcModel.getConfigLogTag(this.model), "init config response:" + s);
        if (TextUtils.isEmpty(s)) {
            this.listener.loadFailure(-1, CommonMananger.getInstance().getContext().getString(R.string.hykb_common_server_exception));
            return;
        }
        final InitConfigBean bean = new InitConfigBean();
        try {
            final JSONObject jsonObject = new JSONObject(s);
            bean.setCode(jsonObject.optInt("code"));
            bean.setMsg(jsonObject.optString("msg"));
            if (bean.getCode() != 1000) {
                this.listener.loadFailure(Constant.getCodeTransformByDLC(bean.getCode()), bean.getMsg());
                return;
            }
            final InitConfig data = new InitConfig();
            data.parse(jsonObject.optJSONObject("data"));
            bean.setData(data);
        } catch (Exception ex) {
            this.listener.loadFailure(-1, ex.getMessage());
            return;
        }
        this.listener.loadSuccess(bean);
    }
}
