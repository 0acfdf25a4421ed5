package paid;

/**
 * Receives the outcome of the check; HykbSdk.start requires a non-null instance.
 */
public interface CheckCallback {

    /**
     * 检查成功
     */
    void onCheckSuccess();

    /**
     * 检查失败
     *
     * @param code    错误码
     * @param message 错误描述
     */
    void onCheckFailure(int code, String message);

}
