package pay;

/**
 * Receives the outcome of one pay/search query.
 */
public interface PayStatusListener {
    void onPayFinish(int errorCode, String errorMsg);
}
