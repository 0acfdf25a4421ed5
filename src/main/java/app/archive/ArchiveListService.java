/*
 * Requests the v2/list endpoint and parses its array reply into ArchiveEntry objects. The
 * ArchiveArrayListener created for each request calls back into parseArchiveList.
 */
package app.archive;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.loader.HttpLoader;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  列表服务 - 专门处理 JSONArray 响应
 */
public final class ArchiveListService {

    public HttpLoader loader;

    public ArchiveListService() {
        this.loader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDKArchiveHost());
    }

    /**
     * 获取存档列表（返回 JSONArray）
     */
    public final void fetchArchiveList(ArchiveListForwarder listener) {
        String path = "v2/list";
        // The list request sends only the common parameters; null stands for no request-specific
        // ones.
        Map<String, Object> variable = null;
        Map<String, Object> common = UserApi.commonParams();
        loader.requestGet(path, variable, common, new ArchiveArrayListener(this, listener));
    }

    public static ArrayList<ArchiveEntry> parseArchiveList(ArchiveListService service, JSONArray array) {
        // A null array, which the listener passes when data is missing, yields an empty list, so
        // callers never receive null.
        if (array == null) {
            return new ArrayList<>();
        } else {
            ArrayList<ArchiveEntry> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // One entry per element, in array order; optJSONObject gives null for an element
                // that is not an object, and that null goes to fromJson as is.
                JSONObject json = array.optJSONObject(i);
                ArchiveEntry item = ArchiveEntry.fromJson(json);
                list.add(item);
            }
            return list;
        }
    }
}
