/*
 * Adapts HTTP callbacks to OnRequestListener: errors pass through to loadFailure, and a reply is
 * decoded by PaidRequestModel.parseResult and delivered as a PaidResult.
 */
package paid;

import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

public final class PaidResultListener extends SimpleHttpRequestListener {

    public final OnRequestListener listener;

    public PaidResultListener(OnRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int errCode, String message) {
        listener.loadFailure(errCode, message);
    }

    @Override
    public void onResult(String result) throws Exception {
        // If parsing throws, the exception leaves onResult and loadSuccess is not called.
        PaidResult paidResult = PaidRequestModel.parseResult(result);
        listener.loadSuccess(paidResult);
    }
}
