/*
 * Sends the three archive requests as POSTs through one HttpLoader bound to the archive API host.
 * For save, read and list, each request pairs its own parameters built by UserApi with UserApi's
 * common parameters. Each also gets its own listener, which parses the reply and calls the given
 * OnRequestListener. ArchivePresenter creates one model and calls these methods after its
 * throttling checks.
 */
package app.archive;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import java.util.Map;

import app.archive2.ArchiveInfo;

/**
 * 远程存档模型
 */
public final class ArchiveRemoteModel implements IBaseModel {

    public HttpLoader loader;

    public ArchiveRemoteModel() {
        this.loader = new HttpLoader(
                GlobalManager.getInstance()
                        .getApiConfig()
                        .apiSDKArchiveHost());
    }

    public final void saveArchive(ArchiveInfo archive, OnRequestListener callback) {
        String path = "hykb/archive/save";
        Map<String, Object> variableParams = UserApi.saveParams(archive);
        Map<String, Object> commonParams = UserApi.commonParams();
        // Save replies go to ArchiveSaveHttpListener, whose result ArchivePresenter casts to
        // Boolean.
        loader.requestPost(path, variableParams, commonParams, new ArchiveSaveHttpListener(callback));
    }

    public final void readArchive(ArchiveInfo archive, OnRequestListener callback) {
        String path = "hykb/archive/read";
        Map<String, Object> variableParams = UserApi.readParams(archive);
        Map<String, Object> commonParams = UserApi.commonParams();
        // ArchiveReadListener decrypts the reply, so the callback receives a single ArchiveInfo.
        loader.requestPost(path, variableParams, commonParams, new ArchiveReadListener(callback));
    }

    public final void listArchives(ArchiveInfo archive, OnRequestListener callback) {
        String path = "hykb/archive/list";
        Map<String, Object> variableParams = UserApi.listParams();
        Map<String, Object> commonParams = UserApi.commonParams();
        // The list listener decrypts the reply into ArchiveInfo objects, or gives an empty list
        // when data is absent.
        loader.requestPost(path, variableParams, commonParams, new ArchiveEncryptedListListener(callback));
    }
}
