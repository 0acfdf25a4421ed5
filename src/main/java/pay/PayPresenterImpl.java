package pay;

import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.pay.PayRequest;

/**
 * Presenter of the pay flow: submits the chosen channel and routes the pay/submit answer to
 * the view.
 */
public class PayPresenterImpl implements PayPresenter {

    /** The server answers an expired login with the not-logged-in code. */
    public static final int CODE_LOGIN_INVALID = CommonRespCodeBean.errorNotLogin().getCode();

    public final PayResultView view;
    public final PayModel model;

    public PayPresenterImpl(PayResultView view) {
        this.view = view;
        this.model = new PayModel(this);
    }

    public void submitOrder(PayDetail order, String channel) {
        model.requestSubmit(order, channel, new SubmitCallback(this));
    }

    /**
     * 1000 launches the platform, 2106 shows the limit dialog, an expired login shows the login
     * dialog; anything else, or a transport error, ends the flow with that code.
     */
    public static final class SubmitCallback implements OnRequestListener {

        public final PayPresenterImpl presenter;

        public SubmitCallback(PayPresenterImpl presenter) {
            this.presenter = presenter;
        }

        @Override
        public void loadSuccess(Object object) {
            PaySubmitBean bean = (PaySubmitBean) object;
            PayRequest request = bean.getData();
            if (bean.getCode() == 1000) {
                presenter.view.onPayNotify(request);
            } else if (bean.getCode() == 2106) {
                presenter.view.onPayLimit(request);
            } else {
                if (bean.getCode() == CODE_LOGIN_INVALID) {
                    presenter.view.showMessage(bean.getMsg());
                }
                presenter.view.onError(bean.getCode(), bean.getMsg());
            }
        }

        @Override
        public void loadFailure(int errCode, String errMsg) {
            presenter.view.onError(errCode, errMsg);
        }
    }
}
