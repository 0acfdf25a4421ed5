/*
 * Starts the home request and routes its result to the view. The view is stored as a PageTurnView,
 * and the callback casts it to HomeFlow.
 */
package garleto.flow;

import com.m3839.sdk.common.interfaces.IBasePresenter;
import com.m3839.sdk.common.interfaces.OnRequestListener;

public final class HomePresenter implements IBasePresenter {

    public PageTurnView view;
    public HomeModel model;

    public HomePresenter(PageTurnView view) {
        this.view = view;
        model = new HomeModel();
    }

    public void requestHome() {
        model.requestHome(new HomeDataCallback());
    }

    /**
     * Code -4000 triggers onSessionExpired. Every other failure shows an error with its message,
     * including non-1000 server codes forwarded by HomeDataListener.
     */
    final class HomeDataCallback implements OnRequestListener {
        @Override
        public void loadFailure(int code, String msg) {
            final HomeFlow homeFlow = (HomeFlow) view;
            if (code == -4000) {
                homeFlow.onSessionExpired();
            } else {
                homeFlow.showError(code, msg);
            }
        }

        @Override
        public void loadSuccess(Object data) {
            final HomeData homeData = (HomeData) data;
            ((HomeFlow) view).showHome(homeData);
        }
    }
}
