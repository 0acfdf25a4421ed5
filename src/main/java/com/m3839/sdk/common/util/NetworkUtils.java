package com.m3839.sdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.m3839.sdk.common.env.ApiConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

/**
 * Network state and reachability.
 */
public class NetworkUtils {

    public interface PingCallback {
        /** The ping's output; null or empty when the host did not answer. */
        void result(String pingResult);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Pings the host once on a background thread; the callback may arrive off the main thread. */
    public static void ping(String host, PingCallback callback) {
        new Thread(() -> {
            String output = null;
            String base = System.getProperty(ApiConfig.BASE_SETTING);
            if (base != null && !base.isEmpty()) {
                // While the API hosts point at a server on this machine (the stand-in), reaching it is the ping.
                URI uri = URI.create(base);
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), 3000);
                    output = "reached " + uri.getHost() + ":" + uri.getPort();
                } catch (Exception ignored) {
                    // not reachable
                }
                callback.result(output);
                return;
            }
            try {
                java.lang.Process process = new ProcessBuilder("ping", "-c", "1", "-W", "3", host)
                        .redirectErrorStream(true).start();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = process.getInputStream()) {
                    in.transferTo(out);
                }
                if (process.waitFor() == 0) output = out.toString();
            } catch (Exception ignored) {
                // no ping: the host counts as unreachable
            }
            callback.result(output);
        }).start();
    }
}
