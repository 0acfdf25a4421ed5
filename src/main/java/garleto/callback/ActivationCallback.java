package garleto.callback;

/**
 * Told the activation result: 2 before init, 1001 when the feature is off, 100 when verified, or the
 * server's code.
 */
public interface ActivationCallback {
    void onResult(int code, String msg);
}
