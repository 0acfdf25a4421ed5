package garleto.callback;

/**
 * Told whether the device check passed; the flag is boxed so a null result passes through.
 */
public interface VerifyCallback {
    void onResult(Boolean verified);
}
