/*
 * Forwards each pay/search outcome to the helper's view as one onPayFinish call, whether the
 * server answered or the request failed in transport.
 */
package pay;

import com.m3839.sdk.common.bean.BaseBean;

/**
 * Hands each pay/search answer, or its transport error, to the handler's onPayFinish.
 */
public final class QueryResultCallback implements PaySearchCallback {

    public final PayCallbackHelper helper;

    public QueryResultCallback(PayCallbackHelper helper) {
        this.helper = helper;
    }

    @Override
    public void loadSuccess(Object object) {
        // Only the code and message are read, so any reply type other than BaseBean throws
        // ClassCastException.
        BaseBean bean = (BaseBean) object;
        helper.view.onPayFinish(bean.getCode(), bean.getMsg());
    }

    @Override
    public void loadFailure(int errCode, String errMsg) {
        helper.view.onPayFinish(errCode, errMsg);
    }
}
