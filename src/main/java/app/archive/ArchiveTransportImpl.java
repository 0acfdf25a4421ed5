/*
 * Uploads one local archive file. syncArchive reads the whole file into memory, Base64-encodes it
 * without line breaks, and posts it with slot and key to v2/save on the archive host.
 * ArchiveSaveHttpListener then reports the outcome to the caller's listener.
 */
package app.archive;

import android.util.Base64;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * v2 存档上传
 */
public final class ArchiveTransportImpl implements ArchiveTransport {

    public HttpLoader loader;

    public ArchiveTransportImpl() {
        // The loader is bound once to the archive host, so every upload made through this instance
        // goes there.
        this.loader = new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDKArchiveHost());
    }

    /**
     * Uploads the slot's local file; the callback gets Boolean.TRUE on code 1000.
     */
    public final void syncArchive(int slot, String key, String filePath, OnRequestListener cb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(filePath)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            // A missing or unreadable file fails with code -1 and sends no request; cb is called
            // without a null check here.
            cb.loadFailure(-1, e.getMessage());
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("index", slot);
        params.put("key", key);
        params.put("data", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        loader.requestPost("v2/save", params, UserApi.commonParams(), new ArchiveSaveHttpListener(cb));
    }
}
