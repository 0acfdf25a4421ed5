/*
 * Sends the v2/read request for one archive index and runs file downloads. It uses two objects
 * created once per fetcher: an HttpLoader bound to the archive API host and a
 * FileDownloadProcessor.
 */
package app.archive;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.file.FileDownloadProcessor;
import com.m3839.sdk.common.http.loader.HttpLoader;

import java.util.HashMap;
import java.util.Map;

/**
 *  数据获取器 - 负责网络请求
 */
public final class ArchiveFetcher {

    public HttpLoader loader;
    public FileDownloadProcessor downloader;

    public ArchiveFetcher() {
        this.loader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDKArchiveHost());
        this.downloader = new FileDownloadProcessor();
    }

    /**
     * 获取存档详情
     */
    public final void fetchArchive(int id, ArchiveReadCallback callback) {
        // The archive id goes out as the index parameter alongside UserApi's common parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("index", id);
        loader.requestGet(
                "v2/read",
                params,
                UserApi.commonParams(),
                new ArchiveDetailListener(callback)
        );
    }

    /**
     * 通用文件下载
     */
    public final void downloadFile(String url, String savePath, String fileName, FileDownloadCallback callback) {
        // One processor is reused, so each call overwrites the URL, directory, file name, timeout
        // and listener before starting; a second call made during a download changes the settings
        // of that shared object.
        downloader.setFileUrl(url);
        downloader.setDownloadDir(savePath);
        downloader.setFileName(fileName);
        downloader.setReadTimeout(60_000);
        downloader.setListener(new FileDownloadListenerAdapter(callback));
        downloader.start();
    }
}
