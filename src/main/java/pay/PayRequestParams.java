package pay;

/**
 * Icon name, label and channel for one pay request. It starts unselected.
 */
public final class PayRequestParams {

    public String iconName;
    public String label;
    public String channel;
    public boolean selected;

    public PayRequestParams(String iconName, String label, String channel) {
        this.iconName = iconName;
        this.label = label;
        this.channel = channel;
        this.selected = false;
    }
}
