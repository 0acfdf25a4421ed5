package garleto.callback;

/**
 * Told the gift code result: 2 before init, 1002 when the feature is off, 100 with the gift bag name,
 * or the server's code with "".
 */
public interface GiftCallback {
    void onResult(int code, String msg, String giftBagName);
}
