/*
 * Stands in for the cloud-save backend (hykb/archive/list, read, save): keeps archives per game and user
 * (the gameId and userId headers) in memory. List and read replies carry data.secret, a fresh random text,
 * and data.content, Base64 of the JSON encrypted with AES/ECB/PKCS5Padding under the MD5 digest of the secret.
 */
package backend;

import static backend.BackendServer.quote;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ArchiveEndpoints {

    private ArchiveEndpoints() {
    }

    public static void register(BackendServer s) {
        // game + "/" + user -> index -> the archive as JSON text
        Map<String, Map<Integer, String>> store = new ConcurrentHashMap<>();
        s.route("hykb/archive/save", r -> {
            int index = Integer.parseInt(r.param("index"));
            String json = "{\"index\":" + index + ",\"title\":" + field(r, "title") + ",\"data\":"
                    + field(r, "data") + ",\"ext\":" + field(r, "ext") + ",\"updateTime\":"
                    + quote(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) + "}";
            slots(store, r).put(index, json);
            return "{\"code\":1000,\"msg\":\"ok\"}";
        });
        s.route("hykb/archive/list", r -> encrypted("[" + String.join(",", slots(store, r).values()) + "]"));
        s.route("hykb/archive/read", r -> {
            String json = slots(store, r).get(Integer.parseInt(r.param("index")));
            return json == null ? "{\"code\":1001,\"msg\":\"archive not found\"}" : encrypted(json);
        });
    }

    /** A field the client left out is stored empty. */
    private static String field(BackendServer.Request r, String name) {
        String value = r.param(name);
        return quote(value == null ? "" : value);
    }

    private static Map<Integer, String> slots(Map<String, Map<Integer, String>> store, BackendServer.Request r) {
        return store.computeIfAbsent(r.header("gameId") + "/" + r.header("userId"),
                k -> new ConcurrentSkipListMap<>());
    }

    private static String encrypted(String json) throws Exception {
        String secret = UUID.randomUUID().toString();
        byte[] key = MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        String content = Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        return "{\"code\":1000,\"msg\":\"ok\",\"data\":{\"secret\":\"" + secret + "\",\"content\":\"" + content + "\"}}";
    }
}
