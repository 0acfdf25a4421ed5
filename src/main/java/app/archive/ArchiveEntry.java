/*
 * Holds one archive slot's index, key and file MD5 as a reply object gives them; fromJson fills a
 * missing field with 0 or an empty string instead of failing.
 */
package app.archive;

import org.json.JSONObject;

/**
 * v2 存档条目：槽位、key 与文件 MD5
 */
public final class ArchiveEntry {

    private final int slot;
    private final String key;
    private final String md5;

    public ArchiveEntry(int slot, String key, String md5) {
        this.slot = slot;
        this.key = key;
        this.md5 = md5;
    }

    /**
     * Returns null for a null object, as ArchiveInfo.fromJson does.
     */
    public static ArchiveEntry fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        // The reply names the slot "index" and the MD5 "md5file".
        return new ArchiveEntry(json.optInt("index"), json.optString("key"), json.optString("md5file"));
    }

    public String getMd5() {
        return md5;
    }
}
