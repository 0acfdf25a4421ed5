/*
 * Sends GET and POST requests to paths under one base host on a shared thread pool and answers the
 * listener on the main thread. The request helpers build a URL and a body; execute does the I/O
 * and answer picks success or error. Only status 200 counts as success. Any other status goes to
 * onResponseError with the server's text, and an IOException goes there as CODE_NETWORK with its
 * message. A successful body the listener cannot handle is only logged.
 */
package com.m3839.sdk.common.http.loader;

import android.os.Handler;
import android.os.Looper;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP GET and POST against one base host, off the main thread; the listener is answered on the main thread.
 */
public class HttpLoader {

    /** The code reported when the server can't be reached. */
    public static final int CODE_NETWORK = -1;

    /**
     * Shared by every loader: idle threads are reused, and a new thread is added when all are
     * busy.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Posts each answer to the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String baseHost;

    public HttpLoader(String baseHost) {
        this.baseHost = baseHost;
    }

    public void requestGet(String path, Map<String, ?> params, OnHttpRequestListener listener) {
        requestGet(path, params, null, listener);
    }

    public void requestGet(String path, Map<String, ?> params, Map<String, ?> headers, OnHttpRequestListener listener) {
        String query = encode(params);
        // The query starts with ? or with & when the path already has one: path "a?x=1" with {y:2}
        // gives baseHost + "a?x=1&y=2".
        String url = baseHost + path + (query.isEmpty() ? "" : (path.contains("?") ? "&" : "?") + query);
        execute("GET", url, headers, null, null, listener);
    }

    public void requestPost(String path, Map<String, ?> params, Map<String, ?> headers, OnHttpRequestListener listener) {
        // Sends the parameters as a form body; the content type gets "; charset=utf-8" added in
        // execute.
        execute("POST", baseHost + path, headers, "application/x-www-form-urlencoded", encode(params), listener);
    }

    public void requestPost(String path, JSONObject body, OnHttpRequestListener listener) {
        // A null JSON body is sent as "{}", so the request always carries a body.
        execute("POST", baseHost + path, null, "application/json", body == null ? "{}" : body.toString(), listener);
    }

    private static String encode(Map<String, ?> params) {
        StringBuilder out = new StringBuilder();
        // Null parameters give "", which requestGet treats as no query.
        if (params == null) return "";
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Entries whose value is null are left out entirely, not sent as "key=null".
            if (entry.getValue() == null) continue;
            if (out.length() > 0) out.append('&');
            // Keys and values are URL-encoded as UTF-8, with spaces as +: {"q":"a b"} gives
            // "q=a+b".
            out.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
        }
        return out.toString();
    }

    private void execute(String method, String url, Map<String, ?> headers, String contentType, String body,
                         OnHttpRequestListener listener) {
        EXECUTOR.execute(() -> {
            int status;
            String answer;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                connection.setConnectTimeout(15_000);
                connection.setReadTimeout(15_000);
                if (headers != null) {
                    for (Map.Entry<String, ?> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
                    }
                }
                if (body != null) {
                    connection.setDoOutput(true);
                    // The content type is set only when there is a body, so a GET sends none.
                    connection.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                status = connection.getResponseCode();
                // Statuses of 400 and above are read from the error stream, so the server's error
                // text reaches onResponseError.
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                // With no stream to read, the status line's message stands in for the body.
                answer = in == null ? connection.getResponseMessage() : read(in);
                connection.disconnect();
            } catch (IOException e) {
                // I/O failures (unknown host, timeout, refused connection) become status -1, which
                // later goes to onResponseError.
                status = CODE_NETWORK;
                answer = String.valueOf(e.getMessage());
            }
            // Final copies that the lambda can capture, since status and answer are assigned on
            // more than one path.
            int code = status;
            String text = answer;
            MAIN.post(() -> answer(listener, url, code, text));
        });
    }

    private static void answer(OnHttpRequestListener listener, String url, int status, String body) {
        LogUtils.i("HttpLoader", url + " -> " + status + " " + body);
        if (listener == null) return;
        // Any status other than 200, including other 2xx and the -1 network code, is reported as
        // an error with the body text.
        if (status != HttpURLConnection.HTTP_OK) {
            listener.onResponseError(status, body);
            return;
        }
        try {
            listener.onResponseSuccess(body);
        } catch (Exception e) {
            // A reply the listener can't read is logged: it is not turned into an error answer.
            LogUtils.i("HttpLoader", "unreadable reply from " + url + ": " + e);
        }
    }

    /**
     * Reads the whole stream, closes it and decodes the bytes as UTF-8.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        in.close();
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
