/*
 * Handles the init config reply through DlcReplyListener, which logs it, checks for code 1000 and
 * maps failures; this class supplies an InitConfigBean and parses the data object into InitConfig.
 */
package dlc.api;

import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import dlc.bean.InitConfig;

import org.json.JSONObject;

/**
 * Turns the init config reply into an InitConfigBean for the presenter.
 */
public final class InitRequestListener extends DlcReplyListener<InitConfig> {

    public InitRequestListener(final DlcModel model, final OnRequestListener listener) {
        super(model, listener, "init config");
    }

    @Override
    BaseBean<InitConfig> newBean() {
        return new InitConfigBean();
    }

    @Override
    InitConfig parseData(final JSONObject data) {
        final InitConfig parsed = new InitConfig();
        // If the data object is null, parse throws, and DlcReplyListener reports code -1.
        parsed.parse(data);
        return parsed;
    }
}
