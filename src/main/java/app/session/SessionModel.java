/*
 * Sends the two session requests to the sdk3839 host: game init first, then user login with a user
 * id and state. Each posts the body and headers that RequestParams builds.
 */
package app.session;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.IBaseModel;

/**
 * The session requests, signed by RequestParams, sent to the sdk3839 host.
 */
public final class SessionModel implements IBaseModel {

    /**
     * Each call makes a new HttpLoader for the host configured at that moment, so requests share
     * no loader; AccountApi posts through it as well.
     */
    static HttpLoader loader() {
        return new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host());
    }

    public void sendInit(OnHttpRequestListener listener) {
        loader().requestPost("config/game/init", RequestParams.getGameParams(), RequestParams.getCommonHeaders(), listener);
    }

    public void sendLogin(String userId, String state, OnHttpRequestListener listener) {
        loader().requestPost("config/user/init", RequestParams.getUserParams(userId, state), RequestParams.getCommonHeaders(), listener);
    }
}
