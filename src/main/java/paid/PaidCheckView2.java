/*
 * Singleton view for the verification-type request: startCheck remembers the Activity and sends
 * the request, and onPaidTypeReceived saves the type and opens HykbCheckActivity from that
 * Activity.
 */
package paid;

import android.app.Activity;
import android.content.Intent;

import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.util.PreferencesUtils;
import com.m3839.sdk.paid.ui.HykbCheckActivity;

public final class PaidCheckView2 implements PaidCheckView {

    public static final class InstanceHolder {
        public static final PaidCheckView2 INSTANCE = new PaidCheckView2();
    }

    /**
     * Overwritten on every startCheck; the callbacks use whichever Activity was stored last.
     */
    public Activity activity;

    public PaidCheckPresenter presenter = new PaidCheckPresenter(this);

    public static PaidCheckView2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void startCheck(Activity activity, String appId) {
        this.activity = activity;
        presenter.model.requestCheck(appId, new PresenterCallback(presenter));
    }

    @Override
    public boolean isFinishing() {
        return false;
    }

    public void onPaidTypeReceived(int type) {
        // Saving the type lets the next HykbSdk.start skip this request, unless the saved value is
        // below zero.
        PreferencesUtils.savePaidType(activity, type);
        Intent intent = new Intent(activity, HykbCheckActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void showNetworkBadDialog(ErrorBean errorBean) {

    }
}
