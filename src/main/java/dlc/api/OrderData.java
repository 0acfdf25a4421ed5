package dlc.api;

import org.json.JSONObject;

/**
 * The order the server opened for a barrier.
 */
public final class OrderData {
    public String orderId;
    public int barrier;
    public String price;

    public void parse(final JSONObject jsonObject) {
        this.orderId = jsonObject.optString("orderId");
        this.barrier = jsonObject.optInt("barrier");
        this.price = jsonObject.optString("price");
    }
}
