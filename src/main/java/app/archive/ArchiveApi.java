/*
 * Public static entry points for listing, reading and saving archives. Each call checks that the
 * archive .ini config exists in the app's assets and then hands off to the ArchiveController
 * singleton, or shows a toast instead. Each action has two forms. The deprecated form takes a
 * Context and first stores it in the shared CommonMananger, along with the archive's legacy value
 * as the game id. The newer form reads the Context that initialize stored earlier, so initialize
 * must run before any of the context-free calls.
 */
package app.archive;

import android.content.Context;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.util.AssetsUtils;
import com.m3839.sdk.common.util.ToastUtil;

import app.archive2.ArchiveInfo;
import app.listener.ArchiveCallback;
import app.listener.ArchiveListCallback;
import app.listener.ResultCallback;

/**
 *  对外接口
 */
public class ArchiveApi {

    /**
    * 初始化
    *
    * @param appId   游戏ID
    */
    public static void initialize(Context context, String appId) {
        // Stored in the process-wide CommonMananger, so later calls and the network check in
        // ArchiveController read this id and context.
        CommonMananger.getInstance().setGameId(appId);
        CommonMananger.getInstance().setContext(context);
    }

    //标记为已过期
    @Deprecated
    /**
    * 读取存档列表
    *
    * @param archive 存档信息
    * @param callback 结果的回调 ArchiveListCallback
    */
    public static void listArchives(Context context, ArchiveInfo archive, ArchiveListCallback callback) {
        // Overwrites whatever game id initialize set, so each deprecated call re-points the shared
        // state at this archive's legacy value.
        CommonMananger.getInstance().setGameId(archive.getLegacyValue());
        CommonMananger.getInstance().setContext(context);
        // When the config is absent only a toast is shown and the callback is never invoked, so a
        // caller waiting on it gets no result.
        if (AssetsUtils.hasConfig(context,
        "hykb_archive.ini")) ArchiveController.getInstance()
            .listArchives(archive, callback);
        else ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
    }

    public static void listArchives(ArchiveInfo archive, ArchiveListCallback callback) {
        // Depends on initialize, or an earlier deprecated call, having stored a Context in
        // CommonMananger.
        if (AssetsUtils.hasConfig(CommonMananger.getInstance()
                .getContext(),
                "hykb_archive.ini")) ArchiveController.getInstance()
                .listArchives(archive, callback);
            else ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
    }

    //标记为已过期
    /**
    * 读取存档内容
    *
    * @param archive 存档信息
    * @param callback 结果的回调 ArchiveCallback
    */
    @Deprecated
    public static void readArchive(Context context, ArchiveInfo archive, ArchiveCallback callback) {
        CommonMananger.getInstance().setGameId(archive.getLegacyValue());
        CommonMananger.getInstance().setContext(context);
        if (AssetsUtils.hasConfig(context, "hykb_archive.ini")) {
            ArchiveController.getInstance().readArchive(archive, callback);
        } else {
            ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
        }
    }

    public static void readArchive(ArchiveInfo archive, ArchiveCallback callback) {
        if (AssetsUtils.hasConfig(
                CommonMananger.getInstance().getContext(),
                "hykb_archive.ini")) {
            ArchiveController.getInstance().readArchive(archive, callback);
        } else {
            ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
        }
    }

    //标记为已过期
    /**
    * 保存存档
    *
    * @param archive 存档信息
    * @param callback 结果的回调 ResultCallback
    */
    @Deprecated
    public static void saveArchive(Context context, ArchiveInfo archive, ResultCallback callback) {
        CommonMananger.getInstance().setGameId(archive.getLegacyValue());
        CommonMananger.getInstance().setContext(context);
        if (AssetsUtils.hasConfig(context, "hykb_archive.ini")){
            ArchiveController.getInstance().saveArchive(archive, callback);
        } else {
            ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
        }
    }

    public static void saveArchive(ArchiveInfo archive, ResultCallback callback) {
        if (AssetsUtils.hasConfig(
                CommonMananger.getInstance().getContext(),
                "hykb_archive.ini")){
            ArchiveController.getInstance().saveArchive(archive, callback);
        } else {
            ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
        }
    }
}
