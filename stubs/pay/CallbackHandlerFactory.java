/*
 * Stand-in for the wallet SDK's factory of return handlers, one per app key (here the order id).
 */
package pay;

import android.app.Activity;

public final class CallbackHandlerFactory {

    private CallbackHandlerFactory() {
    }

    public static CallbackHandler create(Activity activity, String key) {
        return new CallbackHandler(key);
    }
}
