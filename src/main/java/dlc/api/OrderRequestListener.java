/*
 * Handles the order id reply through DlcReplyListener, which checks the code and reports failures;
 * this class supplies an OrderResponseBean and parses the data object into OrderData.
 */
package dlc.api;

import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import org.json.JSONObject;

/**
 * Turns the order id reply into an OrderResponseBean for the presenter.
 */
public final class OrderRequestListener extends DlcReplyListener<OrderData> {

    public OrderRequestListener(final DlcModel model, final OnRequestListener listener) {
        super(model, listener, "order id");
    }

    @Override
    BaseBean<OrderData> newBean() {
        return new OrderResponseBean();
    }

    @Override
    OrderData parseData(final JSONObject data) {
        final OrderData parsed = new OrderData();
        // A missing orderId or price becomes an empty string, and a missing barrier becomes 0.
        parsed.parse(data);
        return parsed;
    }
}
