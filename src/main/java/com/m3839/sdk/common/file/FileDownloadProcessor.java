/*
 * Downloads one URL to downloadDir/fileName on a new thread each time start is called. The setters
 * have to run before start, because the thread reads the fields when it runs. The result goes back
 * to the listener on the main thread: the File on HTTP 200, the status and URL for any other
 * status, and -1 with the exception message for any failure.
 */
package com.m3839.sdk.common.file;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file off the main thread and reports the file on the main thread.
 */
public class FileDownloadProcessor {

    private String fileUrl;
    private String downloadDir;
    private String fileName;
    /**
     * The read timeout in milliseconds, 30 seconds unless setReadTimeout changes it.
     */
    private int readTimeout = 30_000;
    private OnFileProcessListener listener;

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setListener(OnFileProcessListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Tied to the main looper, so the listener runs on the main thread whichever thread called
        // start.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = new File(downloadDir, fileName);
            try {
                // Creates the missing parent folders; if they already exist, this does nothing.
                file.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
                connection.setReadTimeout(readTimeout);
                int status = connection.getResponseCode();
                // Any status other than 200, redirects included, is a failure reported with that
                // status and the connection's URL.
                if (status != HttpURLConnection.HTTP_OK) {
                    main.post(() -> listener.onFailure(status, connection.getURL().toString()));
                    return;
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    // The body is copied straight into the file, replacing what the file held
                    // before.
                    in.transferTo(out);
                }
                main.post(() -> listener.onSuccess(file));
            } catch (Exception e) {
                // Exceptions, including a URL that cannot be parsed, reach the listener as code
                // -1.
                main.post(() -> listener.onFailure(-1, String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
