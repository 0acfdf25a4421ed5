/*
 * Finishes the verification-type request for PaidCheckView2: success hands the type to
 * onPaidTypeReceived, and failure opens HykbCheckActivity without saving a type.
 */
package paid;

import android.content.Intent;

import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.paid.ui.HykbCheckActivity;

public final class PresenterCallback implements OnRequestListener {

    public final PaidCheckPresenter presenter;

    public PresenterCallback(PaidCheckPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadSuccess(Object object) {
        int type = (int) object;
        ((PaidCheckView2) presenter.view).onPaidTypeReceived(type);
    }

    @Override
    public void loadFailure(int errCode, String message) {
        PaidCheckView2 view = (PaidCheckView2) presenter.view;
        // Error code and message are ignored; since no type is saved, the next HykbSdk.start asks
        // again when online.
        Intent intent = new Intent(view.activity, HykbCheckActivity.class);
        view.activity.startActivity(intent);
    }
}
