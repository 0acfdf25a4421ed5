package app.archive;

import com.m3839.sdk.common.interfaces.OnRequestListener;

/**
 * 文件下载回调，成功结果为 File
 */
public interface FileDownloadCallback extends OnRequestListener {
}
