package app.listener;

/**
 * Result of the SDK and IM initialisation.
 */
public interface InitCallback {
    void onSuccess();

    void onFailed(int code, String message);
}
