package app.listener;

import app.archive2.ArchiveInfo;

/**
 * 存档信息回调类
 */
public interface ArchiveCallback {
    /**
     * 存档信息回调
     *
     * @param archive 存档信息
     */
    void onLoaded(ArchiveInfo archive);

    /**
     * 操作失败回调
     *
     * @param code    游戏请求错误码
     * @param message 游戏请求错误描述
     */
    void onFailed(int code, String message);
}
