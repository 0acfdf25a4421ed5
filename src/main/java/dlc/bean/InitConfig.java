/*
 * Parses the DLC config JSON into a game id and a map from barrier number to its price string.
 */
package dlc.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The game's DLC config: each barrier that can be unlocked, with its price.
 */
public final class InitConfig {
    public String gameId;
    /**
     * Keeps the barriers in the order sent; a repeated barrier number keeps its first position but
     * takes the last price.
     */
    public final Map<Integer, String> prices = new LinkedHashMap<>();

    public void parse(final JSONObject jsonObject) {
        this.gameId = jsonObject.optString("gameId");
        // A missing barriers array leaves the map empty.
        final JSONArray barriers = jsonObject.optJSONArray("barriers");
        for (int i = 0; barriers != null && i < barriers.length(); i++) {
            final JSONObject item = barriers.optJSONObject(i);
            this.prices.put(item.optInt("barrier"), item.optString("price"));
        }
    }
}
