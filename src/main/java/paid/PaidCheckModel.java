/*
 * Issues the GET for the verification type: the path comes from PaidApi.buildCdnUrl, the headers
 * from buildHeaders, and the reply goes to CheckResponseListener, which drives the given
 * PresenterCallback.
 */
package paid;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.IBaseModel;

import java.util.HashMap;

public final class PaidCheckModel implements IBaseModel {

    public final HttpLoader loader;

    public PaidCheckModel() {
        // The host is read from the global config once, at construction.
        loader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiHykbHost());
    }

    public void requestCheck(String appId, PresenterCallback listener) {
        String url = PaidApi.buildCdnUrl(appId);
        HashMap headers = PaidApi.buildHeaders();
        loader.requestGet(url, null, headers, new CheckResponseListener(listener));
    }

}
