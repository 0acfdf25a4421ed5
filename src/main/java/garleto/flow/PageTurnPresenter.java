/*
 * Holds the popup-flow view and creates its own PageTurnModel; PageTurnCallback reads the view
 * from here.
 */
package garleto.flow;

import com.m3839.sdk.common.interfaces.IBasePresenter;

public final class PageTurnPresenter implements IBasePresenter {
    public PopupFlowCallback view;
    // 数据仓库
    public PageTurnModel model;

    public PageTurnPresenter(PopupFlowCallback view) {
        this.view = view;
        model = new PageTurnModel();
    }
}
