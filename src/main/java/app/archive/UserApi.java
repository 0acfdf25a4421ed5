package app.archive;

import android.util.Base64;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.util.SharedDataUtil;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;

import app.archive2.ArchiveInfo;

/**
 * 存档请求参数与回包解密
 */
public final class UserApi {

    private UserApi() {
    }

    /**
     * Goes in HttpLoader's header slot, with the global headers. The server keeps archives per
     * gameId and userId.
     */
    public static Map<String, Object> commonParams() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("gameId", CommonMananger.getInstance().getGameId());
        headers.put("userId", SharedDataUtil.getUserId());
        GlobalManager.getInstance().handlerApiHeader(headers);
        return new HashMap<String, Object>(headers);
    }

    /**
     * Title, content and ext are sent as the archive holds them, Base64 when set through its
     * setters; these are the keys ArchiveInfo.fromJson reads back.
     */
    public static Map<String, Object> saveParams(ArchiveInfo archive) {
        Map<String, Object> params = readParams(archive);
        params.put("title", archive.getTitle());
        params.put("data", archive.getContent());
        params.put("ext", archive.getExt());
        if (archive.getKey() != null) params.put("key", archive.getKey());
        return params;
    }

    public static Map<String, Object> readParams(ArchiveInfo archive) {
        Map<String, Object> params = new HashMap<>();
        params.put("index", archive.getId());
        return params;
    }

    public static Map<String, Object> listParams() {
        return new HashMap<>();
    }

    /**
     * The AES-128 key for a reply: the MD5 digest of its data.secret.
     */
    public static byte[] deriveKey(String secret) {
        try {
            return MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * data.content is Base64 of AES/ECB/PKCS5Padding cipher text; returns the UTF-8 JSON text.
     */
    public static String decrypt(byte[] key, String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ArrayList<ArchiveInfo> parseList(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<ArchiveInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(ArchiveInfo.fromJson(array.optJSONObject(i)));
        }
        return list;
    }
}
