/*
 * Runs one payment at a time for the app. pay checks the asset config and the parameters, sets the
 * paying flag, keeps the activity, callback and order, and starts a PayConfigFlow.
 * PayConfigFlowListener then stores the config and calls startFlow, whose PayFlow reports through
 * PayResultFlowListener to onPayResult. The flag is cleared by a failed config, by onPayResult or
 * by release; until then, new pay calls are turned away.
 */
package pay;

import android.app.Activity;

import com.m3839.sdk.common.base.AbstractManager;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.util.AssetsUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.ToastUtil;
import com.m3839.sdk.pay.PayConfigFlow;
import com.m3839.sdk.pay.PayFlow;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PayManager extends AbstractManager {

    public static final class PayManagerHolder {
        /**
         * Created once, when getInstance first loads the holder class.
         */
        public static final PayManager INSTANCE = new PayManager();
    }

    public static PayManager getInstance() {
        return PayManager.PayManagerHolder.INSTANCE;
    }

    public static final int STATE_OK = 0x00;

    public AtomicBoolean paying = new AtomicBoolean(false);

    public String payOrderId;

    public PayDetail request;


    public PayResultCallback callback;

    public PayConfigData configData;

    /**
     * After release, a late result finds no callback and onPayResult drops it.
     */
    public void release() {
        resetPaying();
        activity = null;
        callback = null;
    }

    public String getPayOrderId(){
        return payOrderId;
    }

    public void resetPaying(){
        paying.set(false);
    }



    public void pay(Activity activity, PayDetail request,
                    PayResultCallback callback){
        // Without hykb_pay.ini in the assets, only a toast is shown and the callback is not
        // called.
        if(!AssetsUtils.hasConfig(activity, "hykb_pay.ini")) {
            ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
            return;
        }

        // A true return means the payment must stop. checkParams has already called the callback,
        // except after a fast double click.
        if(PayParamChecker.checkParams(activity, request, callback)) {
            return;
        }

        // A second call while one is running is only logged; the running payment keeps its
        // activity and callback.
        if(paying.get()) {
            LogUtils.i(TAG, "isPaying == true");
            return;
        }
        paying.set(true);
        this.activity = activity;
        this.callback = callback;
        LogUtils.i(TAG, "PayInfo = " + request.toString());


        this.request = request;
        PayConfigFlow flow = new PayConfigFlow(
                this.activity, new PayConfigFlowListener(this));
        flow.start();
    }

    //=== Callback ===

    public void onPayResult(PayResult result){
        resetPaying();
        if(callback == null){
            return;
        }

        // Codes 9000 and 2160 go to onError with the code and message. Any other code is wrapped
        // in a CommonRespCodeBean for onResult.
        switch (result.code){
            case 9000:
            case 2160:
                callback.onError(result.code, result.message);
                break;
            default:
                callback.onResult(new CommonRespCodeBean(
                        result.code, result.message));
                break;
        }
    }

    public static void startFlow(PayManager manager) {
        PayFlow flow = new PayFlow(manager.activity,
                manager.configData, manager.request,
                new PayResultFlowListener(manager));
        flow.start();
    }

    public static PayResultCallback getCallback(PayManager manager) {
        return manager.callback;
    }
}
