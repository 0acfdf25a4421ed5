/*
 * POSTs to game/garleTo/pageTurn on the SDK API host with signed parameters and headers;
 * PageTurnResponseListener parses the reply for the callback.
 */
package garleto.flow;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.IBaseModel;

public final class PageTurnModel implements IBaseModel {
    public HttpLoader loader;

    public PageTurnModel() {
        loader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host());
    }

    public final void requestPageTurn(PageTurnCallback listener) {
        String url = "game/garleTo/pageTurn";
        loader.requestPost(url, RequestParams.buildSignParams(), RequestParams.buildHeaderParams(),
                new PageTurnResponseListener(listener));
    }
}
