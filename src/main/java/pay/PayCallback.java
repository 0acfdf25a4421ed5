package pay;

/**
 * What the channel and retry dialogs hold as their presenter; PayPlatformHandler implements it.
 */
public interface PayCallback {
}
