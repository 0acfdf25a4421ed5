package app.listener;

import java.util.List;

import app.archive2.ArchiveInfo;

/**
 * 存档列表信息回调类
 */
public interface ArchiveListCallback {
    /**
     * 存档列表信息回调
     *
     * @param archives 存档列表
     */
    void onListLoaded(List<ArchiveInfo> archives);

    /**
     * 操作存档列表失败回调
     *
     * @param code    错误码
     * @param message 错误描述
     */
    void onFailed(int code, String message);
}
