/*
 * Receives the server's MD5 for a local archive slot and decides whether to upload. If that MD5
 * equals archiveKey, the caller is told of success at once. Otherwise ArchiveSyncManager builds
 * the file path, the transport uploads the slot, and ArchiveSaveListener finishes the work. The
 * write lock passed in is released exactly once on each path: here on failure or on a match, or by
 * ArchiveSaveListener after the upload.
 */
package app.archive;

import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.local.LocalArchive;

/**
 * 复核结果回调 — 文件有变化时触发上传
 */
public final class ArchiveSyncListener implements OnRequestListener {

    public final ArchiveSyncManager manager;
    public final String archiveKey;
    public final OnRequestListener callback;
    public final Lock writeLock;
    public final LocalArchive localArchive;
    public final ArchiveTransport transport;

    public ArchiveSyncListener(
            ArchiveSyncManager manager,
            String archiveKey,
            OnRequestListener callback,
            ReentrantReadWriteLock.WriteLock writeLock,
            LocalArchive localArchive,
            ArchiveTransportImpl transport) {
        this.manager = manager;
        this.archiveKey = archiveKey;
        this.callback = callback;
        this.writeLock = writeLock;
        this.localArchive = localArchive;
        this.transport = transport;
    }

    @Override
    public final void loadFailure(int code, String msg) {
        if (callback != null) callback.loadFailure(code, msg);
        writeLock.unlock();
        LogUtils.i("e", "release writeLock for archive: " + localArchive.getSlot());
    }

    @Override
    public final void loadSuccess(Object result) {
        ArchiveEntry entry = (ArchiveEntry)result;
        // The comparison uses equals and is case-sensitive: archiveKey abc against server md5 abc
        // skips the upload, while ABC against abc uploads. On the upload path the lock is not
        // released here; ArchiveSaveListener owns that release.
        if (archiveKey.equals(entry.getMd5())) {
            // 文件未变化，直接回调成功
            if (callback != null) callback.loadSuccess(entry);
            writeLock.unlock();
            LogUtils.i("e", "release writeLock for archive: " + localArchive.getSlot());
        } else {
            // 开始上传
            String path = manager.buildFilePath(localArchive, archiveKey);
            ((ArchiveTransportImpl) transport).syncArchive(
                    localArchive.getSlot(),
                    localArchive.getKey(),
                    path,
                    new ArchiveSaveListener(this, entry));
        }
    }
}
