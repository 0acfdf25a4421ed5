package app.session;

/**
 * Result of the session init chain: game init on the server, then IM init.
 */
public interface SessionInitCallback {
    void onSuccess();

    void onFailed(int code, String message);
}
