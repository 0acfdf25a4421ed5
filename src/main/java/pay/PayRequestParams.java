package pay;

/**
 * Icon name, token and channel for one pay request. Retry starts off.
 */
public final class PayRequestParams {

    public String iconName;
    public String token;
    public String channel;
    public boolean retryEnabled;

    public PayRequestParams(String iconName, String token, String channel) {
        this.iconName = iconName;
        this.token = token;
        this.channel = channel;
        this.retryEnabled = false;
    }
}
