/*
 * Wraps a read listener so that the read lock taken for a local archive is released once the
 * result has been delivered, on success and on failure alike. The archive's slot is logged after
 * each release.
 */
package app.archive;

import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.local.LocalArchive;

/**
 * 回调包装器 - 负责释放读锁
 */
public final class ArchiveReadCallback implements OnRequestListener {

    public final LocalArchive archive;
    public final OnRequestListener callback;
    public final Lock readLock;

    public ArchiveReadCallback(
            OnRequestListener listener,
            ReentrantReadWriteLock.ReadLock readLock,
            LocalArchive archive) {
        this.callback = listener;
        this.readLock = readLock;
        this.archive = archive;
    }

    @Override
    public final void loadFailure(int code, String msg) {
        // The wrapped callback runs before the unlock, so its code executes while the read lock is
        // still held.
        if (callback != null) callback.loadFailure(code, msg);
        readLock.unlock();
        LogUtils.i("e", "release writeLock for archive: " + archive.getSlot());
    }

    @Override
    public final void loadSuccess(Object result) {
        // Results are expected to be ArchiveEntry, which ArchiveDetailListener delivers.
        ArchiveEntry entry = (ArchiveEntry)result;
        if (callback != null) callback.loadSuccess(entry);
        readLock.unlock();
        LogUtils.i("e", "release writeLock for archive: " + archive.getSlot());
    }
}
