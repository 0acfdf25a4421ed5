/*
 * Turns the home configuration response into a HomeData object for the presenter's callback. On
 * code 1000 it parses the force-update, activation-code and gift-bag sections into info objects
 * and reads fastCheck. The popup and evaluation-popup arrays go to HomeModel parsing. Any other
 * code goes to the failure path with the server message.
 */
package garleto.flow;

import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomeDataListener extends SimpleHttpRequestListener {
    public final HomeModel model;
    public final OnRequestListener callback;

    public HomeDataListener(HomeModel model, HomePresenter.HomeDataCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.loadFailure(code, msg);
        }
    }

    @Override
    public void onResult(String result) throws JSONException {
        // A missing "code" or "msg" throws JSONException before any callback runs. "data" is read
        // with optJSONObject.
        final JSONObject json = new JSONObject(result);
        final int code = json.getInt("code");
        final String msg = json.getString("msg");
        final JSONObject data = json.optJSONObject("data");

        // Only 1000 counts as success. Each section below is optional, because parseJson returns
        // early on null and leaves an empty info object.
        if (code == 1000) {
            final JSONObject forceUpdateJson = data.optJSONObject("forceUpdate");
            final ForceUpdateInfo forceUpdateInfo = new ForceUpdateInfo();
            forceUpdateInfo.parseJson(forceUpdateJson);

            final JSONObject activationJson = data.optJSONObject("activationCode");
            final ActivationInfo activationInfo = new ActivationInfo();
            activationInfo.parseJson(activationJson);

            // The gift-bag section is parsed into ActivationInfo because it has the same fields as
            // the activation section.
            final JSONObject giftBagJson = data.optJSONObject("giftBagCode");
            final ActivationInfo giftBagInfo = new ActivationInfo();
            giftBagInfo.parseJson(giftBagJson);

            final int fastCheck = data.optInt("fastCheck");

            final JSONArray popupArray = data.optJSONArray("popup");
            final HashMap<Integer, PopupPage> popupPages = HomeModel.parsePopupPages(model, popupArray);

            final JSONArray evaPopupArray = data.optJSONArray("evaPopup");
            final ArrayList<PopupPage> evaPopups = HomeModel.parseEvaPopups(model, evaPopupArray);


            final HomeData homeData = new HomeData(forceUpdateInfo, activationInfo, giftBagInfo, fastCheck, popupPages, evaPopups);

            if (callback != null) {
                callback.loadSuccess(homeData);
            }
        } else {
            // Sends server error codes down the same path as transport errors, so the presenter
            // can react to codes such as -4000.
            onError(code, msg);
        }
    }
}
