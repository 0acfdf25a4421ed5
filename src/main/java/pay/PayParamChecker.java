/*
 * Validates a payment before PayManager starts it. checkParams returns true when the payment must
 * stop and false when every check passes. The checks run in a fixed order, and the first one that
 * fails picks the error bean.
 */
package pay;

import android.app.Activity;
import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.R;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.common.util.ToastUtil;

public final class PayParamChecker {

    public static boolean checkParams(Activity activity, PayDetail detail, PayResultCallback callback) {


        CommonRespCodeBean respCodeBean = null;

        // The do-while(false) lets each failed check break out to one shared report: the chosen
        // bean goes to callback.onResult and true is returned.
        do {
            if(activity == null) {
                respCodeBean = CommonRespCodeBean.errorParam();
                break;
            }

            if (!NetworkUtils.isConnected(activity)) {
                ToastUtil.showToast(CommonMananger.getInstance().getContext().getResources()
                        .getString(R.string.hykb_common_network_bad));
                respCodeBean = CommonRespCodeBean.errorNetwork();
                break;
            }

            if (!CommonMananger.getInstance().isInitOk()) {
                respCodeBean = CommonRespCodeBean.errorInitNot();
                break;
            }

            // A fast repeated tap stops the payment without calling the callback.
            if (ConditionUtils.isFastDoubleClick()) {
                return true;
            }

            // 检查：商品名称
            if (TextUtils.isEmpty(detail.goodsName)) {
                respCodeBean = CommonRespCodeBean.errorPayParamGood();
                break;
            }

            // Names of up to 16 characters pass; a 17-character name gets the too-long error.
            if (detail.goodsName.length() > 16) {
                respCodeBean = CommonRespCodeBean.errorPayParamGoodLong();
                break;
            }

            // 检查：金额
            if (detail.amount <= 0) {
                respCodeBean = CommonRespCodeBean.errorPayParamMoney();
                break;
            }

            // 检查：金额过大
            if (detail.amount > 50000) {
                // Accepted amounts are above 0 and at most 50000; for example, 50000 passes and
                // 50001 fails here.
                respCodeBean = CommonRespCodeBean.errorPayParamMoneyLong();
                break;
            }

            // 检查：订单号
            if (TextUtils.isEmpty(detail.orderId)) {
                respCodeBean = CommonRespCodeBean.errorPayParamOrderId();
                break;
            }

            if (detail.orderId.length() > 128) {
                respCodeBean = CommonRespCodeBean.errorPayParamOrderIdLong();
                break;
            }

            // 检查：是否登录
            if (TextUtils.isEmpty(SharedDataUtil.getUserState())) {
                // Login is checked last, so a parameter error is reported before a missing login.
                respCodeBean = CommonRespCodeBean.errorNotLogin();
                break;
            }

            // Reached only when every check passed, and the callback is not called.
            return false;

        } while(false);
        callback.onResult(respCodeBean);
        return true;
    }

}
