/*
 * Stand-in for the wallet SDK's return handler: reads the intent the wallet app returned with and hands the
 * receiver a result that is never a success (no wallet is here); the pay/search poll decides the order.
 */
package pay;

import android.content.Intent;

public final class CallbackHandler {
    public final String key;

    public CallbackHandler(String key) {
        this.key = key;
    }

    public void handleIntent(Intent intent, PayResultReceiver receiver) {
        PayApiResult result = new PayApiResult();
        result.apiName = "pay";
        result.serialNumber = key;
        result.apiMark = intent == null || intent.getData() == null ? null : intent.getData().toString();
        result.retMsg = "no wallet app: the order stays unpaid until pay/search says otherwise";
        receiver.logResponse(result);
    }
}
