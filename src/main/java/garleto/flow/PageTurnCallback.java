/*
 * Forwards the page-turn outcome to the presenter's view, cast to PopupFlow: on success a map from
 * page id to GameLinks, on failure the code and message. Nothing happens when the view is null.
 */
package garleto.flow;

import com.m3839.sdk.common.interfaces.OnRequestListener;

import java.util.Map;

public final class PageTurnCallback implements OnRequestListener {
    public final PageTurnPresenter presenter;

    public PageTurnCallback(PageTurnPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void loadSuccess(Object data) {
        Map<Integer, GameLinks> result = (Map<Integer, GameLinks>) data;
        PopupFlowCallback view = presenter.view;
        if (view != null) {
            ((PopupFlow) view).notifySuccess(result);
        }
    }

    @Override
    public final void loadFailure(int code, String msg) {
        PopupFlowCallback view = presenter.view;
        if (view != null) {
            ((PopupFlow) view).notifyFailure(code, msg);
        }
    }
}
