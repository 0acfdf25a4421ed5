/*
 * Adapts file-processor events to an OnRequestListener: failures pass on with their code and
 * message, and a success result is cast to File before being passed on.
 */
package app.archive;

import com.m3839.sdk.common.file.OnFileProcessListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import java.io.File;

public final class FileDownloadListenerAdapter implements OnFileProcessListener {

    public final OnRequestListener callback;

    public FileDownloadListenerAdapter(FileDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(int code, String msg) {
        if (callback != null) callback.loadFailure(code, msg);
    }

    @Override
    public final void onSuccess(Object result) {
        if (callback != null) callback.loadSuccess((File) result);
    }
}
