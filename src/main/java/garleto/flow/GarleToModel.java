/*
 * Sends the device check request to the SDK API host taken from the global API config. The HTTP
 * loader is built once per model.
 */
package garleto.flow;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.IBaseModel;

import java.util.HashMap;

/** 强制SDK-校验 */
public final class GarleToModel implements IBaseModel {

    public HttpLoader loader;

    public GarleToModel() {
        loader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host());
    }

    /**
     * Params and headers are rebuilt on each call, so the request sends the gameId and device held
     * in CommonMananger at that moment. Building the headers needs the context that init sets.
     */
    public void requestGarleToCheck(GarleToCallback listener) {
        final String path = "game/garleTo/check";
        final HashMap<String, Object> params = RequestParams.buildBaseParams();
        final HashMap<String, String> header = RequestParams.buildHeaderParams();
        // Sends a GET with gameId and device as parameters. The result comes back through
        // GarleToCheckListener.
        loader.requestGet(path, params, header, new GarleToCheckListener(listener));
    }
}
