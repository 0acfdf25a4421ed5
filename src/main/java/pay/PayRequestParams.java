package pay;

/**
 * Order id, token and channel for one pay request. Retry starts off.
 */
public final class PayRequestParams {

    public String orderId;
    public String token;
    public String channel;
    public boolean retryEnabled;

    public PayRequestParams(String orderId, String token, String channel) {
        this.orderId = orderId;
        this.token = token;
        this.channel = channel;
        this.retryEnabled = false;
    }
}
