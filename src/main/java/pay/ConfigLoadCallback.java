package pay;

import com.m3839.sdk.common.interfaces.OnRequestListener;

/**
 * Routes the pay/config answer: 1000 hands the config on, an expired login shows the login
 * dialog, and any other code or a transport error ends the config flow with that code.
 */
public final class ConfigLoadCallback implements OnRequestListener {

    public final PayConfigHelper helper;

    public ConfigLoadCallback(PayConfigHelper helper) {
        this.helper = helper;
    }

    @Override
    public void loadSuccess(Object object) {
        PayConfigBean bean = (PayConfigBean) object;
        if (bean.getCode() == 1000) {
            helper.view.onConfigLoaded(bean.getData());
            return;
        }
        if (bean.getCode() == PayPresenterImpl.CODE_LOGIN_INVALID) {
            helper.view.showMessage(bean.getMsg());
        }
        helper.view.onError(bean.getCode(), bean.getMsg());
    }

    @Override
    public void loadFailure(int errCode, String errMsg) {
        helper.view.onError(errCode, errMsg);
    }
}
