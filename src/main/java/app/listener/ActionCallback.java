package app.listener;

/**
 * Result of an action that returns no value.
 */
public interface ActionCallback {
    void onSuccess();

    void onError(int code, String message);
}
