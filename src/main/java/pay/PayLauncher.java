/*
 * Contract for starting a payment from an activity with a request and a result callback.
 */
package pay;

import android.app.Activity;

import com.m3839.sdk.pay.PayRequest;
import com.m3839.sdk.pay.PayHandler;

public interface PayLauncher{
    void launch(Activity activity, PayRequest request, PayHandler.PayCallback listener);
}
