package paid;

/**
 * Thrown by HykbSdk.start when an argument is null or empty.
 */
public final class SessionInitCallback extends RuntimeException {

    public SessionInitCallback(String message) {
        super(message);
    }

}
