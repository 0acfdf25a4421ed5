/*
 * Builds the parameter maps for the DLC service calls and sends each one in two HTTP steps through
 * one loader: first a GET of api/init/getTime, then, inside TimeSignListener, the real GET signed
 * with that server time. The game id and key stored by setGameInfo are shared by every request.
 * The key is also the signing secret and, through getKey, the presenter's decryption key, so
 * setGameInfo must run before any request. The static helpers give TimeSignListener access to the
 * loader, the signing routine and the log tag.
 */
package dlc.api;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.encrypt.Md5Utils;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.model.AbstractModel;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class DlcModel extends AbstractModel<IDlcPresenter> implements IDlcModel
{
    /**
     * Sent as the gameId parameter of every request; until setGameInfo sets it, "" + null puts the
     * text "null" in the map.
     */
    public String gameId;
    /**
     * Appended to the signing string in buildSign and returned by getKey, so it must be set before
     * the first request.
     */
    public String key;
    public HttpLoader loader;

    public DlcModel(final IDlcPresenter dlcPresenter) {
        super(dlcPresenter);
        // The loader is bound to the DLC host from the shared API config and is reused for both
        // the time request and the signed request.
        this.loader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiHykbDLCHost());
    }

    @Override
    public void activate(final int n, final String s, final OnRequestListener activateCallback) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("gameId", "" + this.gameId);
        hashMap.put("userId", "" + SharedDataUtil.getUserId());
        hashMap.put("barrier", "" + n);
        hashMap.put("code", "" + s);
        final ActivateRequestListener activateRequestListener = new ActivateRequestListener(this, activateCallback);
        // The time lookup is sent with no params. Only after it succeeds does TimeSignListener add
        // time and sign to hashMap and call api/activation/active, so each activation costs two
        // round trips.
        this.loader.requestGet("api/init/getTime", new HashMap(), new TimeSignListener(this, activateRequestListener, hashMap, "api/activation/active"));
    }

    @Override
    public String getKey() {
        return this.key;
    }
    
    @Override
    public void createOrder(final int barrier, final String price, final OnRequestListener orderCallback) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("gameId", "" + this.gameId);
        params.put("userId", "" + SharedDataUtil.getUserId());
        params.put("price", "" + price);
        params.put("barrier", "" + barrier);
        final OrderRequestListener orderRequestListener = new OrderRequestListener(this, orderCallback);
        // Same two-step flow as activate, ending at api/order/getOrderId; price is put in as the
        // caller's string, while barrier is turned into text.
        this.loader.requestGet("api/init/getTime", new HashMap(), new TimeSignListener(this, orderRequestListener, params, "api/order/getOrderId"));
    }
    
    @Override
    public void requestInit(final OnRequestListener initCallback) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("gameId", "" + this.gameId);
        final InitRequestListener initRequestListener = new InitRequestListener(this, initCallback);
        // Only gameId goes into the init config request, so unlike the other calls it sends no
        // user id.
        this.loader.requestGet("api/init/getTime", new HashMap(), new TimeSignListener(this, initRequestListener, params, "api/init/config"));
    }
    
    @Override
    public void searchBarrier(final int n, final OnRequestListener searchCallback) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("gameId", "" + this.gameId);
        hashMap.put("userId", "" + SharedDataUtil.getUserId());
        hashMap.put("barrier", "" + n);
        final SearchRequestListener searchRequestListener = new SearchRequestListener(this, searchCallback);
        this.loader.requestGet("api/init/getTime", new HashMap(), new TimeSignListener(this, searchRequestListener, hashMap, "api/order/search"));
    }
    
    public void setGameInfo(final String gameId, final String key) {
        this.gameId = gameId;
        this.key = key;
    }
    
    public static HttpLoader getLoader(final DlcModel dlcModel) {
        return dlcModel.loader;
    }
    
    // MD5 of "name=value" pairs sorted by name, followed by the key
    public static String buildSign(final DlcModel dlcModel, final Map map) {
        // Sorting by key makes the string independent of HashMap order. For example, {gameId=7,
        // barrier=2, time=100} becomes barrier=2gameId=7time=100, with no separator between pairs,
        // before the key is appended.
        final TreeMap<Object, Object> sortedParams = new TreeMap<Object, Object>(map);
        final StringBuilder sb = new StringBuilder();
        for (final Map.Entry<Object, Object> entry : sortedParams.entrySet()) {
            LogUtils.i(dlcModel.TAG, "=================" + entry.getKey() + ":" + entry.getValue());
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
        }
        LogUtils.i(dlcModel.TAG, "=====拼接====" + sb.toString());
        // The key only enters the hashed string; it is never put into the params map that gets
        // sent.
        sb.append(dlcModel.key);
        return Md5Utils.md5(sb.toString());
    }
    
    /**
     * Every log tag getter below returns the same TAG from AbstractModel; they differ only in
     * name.
     */
    public static String getActiveLogTag(final DlcModel dlcModel) {
        return dlcModel.TAG;
    }
    
    public static String getBarrierLogTag(final DlcModel dlcModel) {
        return dlcModel.TAG;
    }
    
    public static String getCodeLogTag(final DlcModel dlcModel) {
        return dlcModel.TAG;
    }
    
    public static String getConfigLogTag(final DlcModel dlcModel) {
        return dlcModel.TAG;
    }
    
    public static String getErrorLogTag(final DlcModel dlcModel) {
        return dlcModel.TAG;
    }
    
    public static String getInitLogTag(final DlcModel dlcModel) {
        return dlcModel.TAG;
    }
    
    public static String getLogTag(final DlcModel dlcModel) {
        return dlcModel.TAG;
    }
    
    public static String getOrderIdLogTag(final DlcModel dlcModel) {
        return dlcModel.TAG;
    }
    
    public static String getOrderLogTag(final DlcModel dlcModel) {
        return dlcModel.TAG;
    }
    
    public static String getPriceLogTag(final DlcModel dlcModel) {
        return dlcModel.TAG;
    }
    
    public static String getRequestLogTag(final DlcModel dlcModel) {
        return dlcModel.TAG;
    }
    
    public static String getResultLogTag(final DlcModel dlcModel) {
        return dlcModel.TAG;
    }
    
    public static String getSearchLogTag(final DlcModel dlcModel) {
        return dlcModel.TAG;
    }
    
    public static String getSuccessLogTag(final DlcModel dlcModel) {
        return dlcModel.TAG;
    }
    
    public static String getTimeLogTag(final DlcModel dlcModel) {
        return dlcModel.TAG;
    }
}
