/*
 * An immutable slot-and-key pair for an archive on the device; ArchiveSyncManager names the local
 * file from both.
 */
package app.local;

/**
 * 本地存档：槽位与 key
 */
public final class LocalArchive {

    private final int slot;
    private final String key;

    public LocalArchive(int slot, String key) {
        this.slot = slot;
        this.key = key;
    }

    public int getSlot() {
        return slot;
    }

    public String getKey() {
        return key;
    }
}
