package app.session;

/**
 * Result of a session call that returns a value.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(int code, String message);
}
