/*
 * Handles the order search reply through DlcReplyListener, which checks the code and reports
 * failures; like the activation listener, it yields a StatusBean whose data is parsed into
 * StatusData.
 */
package dlc.api;

import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import org.json.JSONObject;

/**
 * Turns the order search reply into a StatusBean for the presenter.
 */
public final class SearchRequestListener extends DlcReplyListener<StatusData> {

    public SearchRequestListener(final DlcModel model, final OnRequestListener listener) {
        super(model, listener, "order search");
    }

    @Override
    BaseBean<StatusData> newBean() {
        return new StatusBean();
    }

    @Override
    StatusData parseData(final JSONObject data) {
        final StatusData parsed = new StatusData();
        parsed.parse(data);
        return parsed;
    }
}
