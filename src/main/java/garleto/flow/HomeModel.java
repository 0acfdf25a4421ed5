package garleto.flow;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.IBaseModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** 首页配置 */
public final class HomeModel implements IBaseModel {
    public HttpLoader loader;

    public HomeModel() {
        loader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host());
    }

    /**
     * A GET with gameId and the app's versionId; HomeDataListener parses the reply into HomeData.
     */
    public void requestHome(HomePresenter.HomeDataCallback callback) {
        final String path = "game/garleTo/home";
        loader.requestGet(path, RequestParams.buildVersionParams(), RequestParams.buildHeaderParams(),
                new HomeDataListener(this, callback));
    }

    /**
     * Keyed by pageId, which openPopup looks up by game type. A null array gives an empty map.
     */
    public static HashMap<Integer, PopupPage> parsePopupPages(HomeModel model, JSONArray array) {
        final HashMap<Integer, PopupPage> pages = new HashMap<>();
        for (PopupPage page : parseEvaPopups(model, array)) {
            pages.put(page.pageId, page);
        }
        return pages;
    }

    /**
     * In the order sent; entries that are not objects are skipped. A null array gives an empty list.
     */
    public static ArrayList<PopupPage> parseEvaPopups(HomeModel model, JSONArray array) {
        final ArrayList<PopupPage> pages = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                final JSONObject json = array.optJSONObject(i);
                if (json == null) {
                    continue;
                }
                final PopupPage page = new PopupPage();
                page.parseJson(json);
                pages.add(page);
            }
        }
        return pages;
    }
}
