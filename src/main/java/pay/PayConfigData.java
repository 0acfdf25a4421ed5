/*
 * Holds the server's pay configuration: the channel list, the retry list and the online-service
 * value. parseJson fills it from JSON, and copy duplicates it.
 */
package pay;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PayConfigData { // 支付配置信息

    public ArrayList<String> channels;
    public ArrayList<String> retries;
    public String serviceOnline;

    public PayConfigData() { }

    /**
     * The copy gets new ArrayLists for both lists, so edits to the copy's lists do not reach this
     * object; the serviceOnline String is shared.
     */
    public PayConfigData copy() {
        PayConfigData config = new PayConfigData();
        config.channels = new ArrayList<>(this.channels);
        config.retries = new ArrayList<>(this.retries);
        config.serviceOnline = this.serviceOnline;
        return config;
    }

    public void parseJson(JSONObject data) {
        data.optString("moneyRate");
        data.optString("moneyName");
        data.optString("contact");

        serviceOnline = data.optString("serviceOnline");
        JSONArray channels = data.optJSONArray("channels");
        int length;
        // A missing channels or retries array leaves that field as it was. A present array
        // replaces it, with each element read as a string.
        if(channels != null){
            this.channels = new ArrayList<>();
            length = channels.length();
            for (int i = 0; i < length; i++) {
                this.channels.add(channels.optString(i));
            }
        }

        JSONArray retries = data.optJSONArray("retries");
        if(retries != null){
            this.retries = new ArrayList<>();
            length = retries.length();
            for (int i = 0; i < length; i++) {
                this.retries.add(retries.optString(i));
            }
        }
    }

}
