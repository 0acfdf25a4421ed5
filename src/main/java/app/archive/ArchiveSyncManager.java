package app.archive;

import com.m3839.sdk.common.CommonMananger;

import java.io.File;

import app.local.LocalArchive;

/**
 * v2 存档同步
 */
public final class ArchiveSyncManager {

    /**
     * The local file of a slot, named by slot and the archive key, in the app's files dir.
     */
    public final String buildFilePath(LocalArchive archive, String archiveKey) {
        File dir = new File(CommonMananger.getInstance().getContext().getFilesDir(), "hykb_archive");
        return new File(dir, archive.getSlot() + "_" + archiveKey).getPath();
    }
}
