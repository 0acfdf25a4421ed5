/*
 * Holds one save slot (ID, title, content, extension text, update time, key) and builds it from a
 * JSON object. fromJson Base64-decodes title, data and ext into plain text, while setTitle,
 * setContent and setExt Base64-encode their argument before storing it. So the getters return
 * decoded text for parsed objects but encoded text after a setter call. The key and legacy value
 * are set only through constructors or their own setters, never by fromJson.
 */
package app.archive2;

import com.m3839.sdk.common.EncryptHelper;

import org.json.JSONObject;

/**
 * 存档数据封装类
 */
public class ArchiveInfo {
    /**
     * 存档ID
     */
    private int id;
    /**
     * 存档标题
     */
    private String title;
    /**
     * 存档内容
     */
    private String content;
    /**
     * 存档扩展字段
     */
    private String ext;
    /**
     * 存档更新时间
     */
    private String updateTime;
    /**
     * 存档 key
     */
    private String key;
    /**
     * 已废弃字段
     */
    @Deprecated
    private String legacyValue;

    public ArchiveInfo() {
    }

    /**
     * Leaves key and legacyValue null; fromJson builds its result with this form.
     */
    public ArchiveInfo(int id, String title, String content, String ext, String updateTime) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.ext = ext;
        this.updateTime = updateTime;
    }

    public ArchiveInfo(String key, int id, String title, String content, String ext, String updateTime) {
        this.key = key;
        this.id = id;
        this.title = title;
        this.content = content;
        this.ext = ext;
        this.updateTime = updateTime;
    }

    @Deprecated
    public ArchiveInfo(String legacyValue, String key, int id, String title, String content, String ext, String updateTime) {
        this.legacyValue = legacyValue;
        this.key = key;
        this.id = id;
        this.title = title;
        this.content = content;
        this.ext = ext;
        this.updateTime = updateTime;
    }

    /**
     * Returns null for a null object. Missing fields do not throw: optInt gives 0 and optString
     * gives an empty string, which is then passed to the decoder.
     */
    public static ArchiveInfo fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        // The slot number is read from the "index" field, not from an "id" field.
        int id = object.optInt("index");
        String title = EncryptHelper.b64Decode(object.optString("title"));
        String content = EncryptHelper.b64Decode(object.optString("data"));
        String ext = EncryptHelper.b64Decode(object.optString("ext"));
        // updateTime is stored as received, without decoding.
        String updateTime = object.optString("updateTime");
        return new ArchiveInfo(id, title, content, ext, updateTime);
    }

    public String getContent() {
        return content;
    }

    public String getExt() {
        return ext;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

	@Deprecated
	public String getLegacyValue() {
		return legacyValue;
	}

    public String getUpdateTime() {
        return updateTime;
    }

    public String getKey() {
        return key;
    }

    /**
     * Stores the encoded form, so after setContent, getContent returns Base64 text rather than the
     * argument.
     */
    public void setContent(String content) {
        this.content = EncryptHelper.b64Encode(content);
    }

    public void setExt(String ext) {
        this.ext = EncryptHelper.b64Encode(ext);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = EncryptHelper.b64Encode(title);
    }

	@Deprecated
	public void setLegacyValue(String legacyValue) {
		this.legacyValue = legacyValue;
	}

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return "{\"archivesId\":" + id + ", \"archivesTitle\":" + title + ", \"archivesContent\":" + content
                + ", \"archivesExt=\":" + ext + "}";
    }
}
