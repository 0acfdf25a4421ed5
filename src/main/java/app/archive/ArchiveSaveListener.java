/*
 * Finishes an upload started by ArchiveSyncListener. It reports the outcome to that listener's
 * callback and then releases the same write lock, so the lock taken before the MD5 check stays
 * held until the upload ends.
 */
package app.archive;

import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

/**
 * 上传结果回调（内部使用）
 */
public final class ArchiveSaveListener implements OnRequestListener {
    public final ArchiveSyncListener syncListener;
    public final ArchiveEntry entry;

    public ArchiveSaveListener(ArchiveSyncListener syncListener, ArchiveEntry entry) {
        this.syncListener = syncListener;
        this.entry = entry;
    }

    @Override
    public final void loadFailure(int code, String msg) {
        if (syncListener.callback != null) syncListener.callback.loadFailure(code, msg);
        syncListener.writeLock.unlock();
        LogUtils.i("e", "release writeLock for archive: " + syncListener.localArchive.getSlot());
    }

    @Override
    public final void loadSuccess(Object result) {
        Boolean saved = (Boolean) result;
        // The callback gets the entry from the MD5 check, not the upload's Boolean, which is not
        // inspected.
        if (syncListener.callback != null) syncListener.callback.loadSuccess(entry);
        syncListener.writeLock.unlock();
        LogUtils.i("e", "release writeLock for archive: " + syncListener.localArchive.getSlot());
    }
}
