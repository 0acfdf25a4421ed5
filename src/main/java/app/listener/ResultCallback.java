package app.listener;

/**
 * 存档结果回调类
 */
public interface ResultCallback {
    /**
     * 操作成功回调
     */
    void onSuccess();

    /**
     * 操作失败回调
     *
     * @param code    游戏请求错误码
     * @param message 游戏请求错误描述
     */
    void onFailed(int code, String message);
}
