package garleto.callback;

/**
 * Told the init result: the home config's code on success, or the failure code and message.
 */
public interface InitCallback {
    void onInitResult(int code, String msg);
}
