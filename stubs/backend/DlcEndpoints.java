/*
 * Stands in for the DLC server (level unlock by code or order). Given at start (BackendServer.given):
 * dlc.key.<gameId> = that game's sign key, dlc.barriers.<gameId> = its barriers for sale as
 * "barrier:price,...". Each request but getTime must carry the sign DlcModel computes: the MD5 of the
 * "name=value" pairs sorted by name, then the key. The checks stay in force: activation codes are
 * always refused and an order search always answers unpaid, so no encrypted status is ever made;
 * getOrderId opens an order but nothing here marks it paid.
 */
package backend;

import static backend.BackendServer.empty;
import static backend.BackendServer.reply;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

public final class DlcEndpoints {
    private DlcEndpoints() {
    }

    public static void register(BackendServer s) {
        final AtomicLong orders = new AtomicLong();

        s.route("api/init/getTime", request ->
                reply(1000, "ok", new JSONObject().put("time", System.currentTimeMillis() / 1000)));

        s.route("api/init/config", request -> {
            String error = check(s, request);
            if (error != null) return error;
            String gameId = request.param("gameId");
            JSONArray barriers = new JSONArray();
            for (String item : s.given.getProperty("dlc.barriers." + gameId, "").split(",")) {
                if (item.isEmpty()) continue;
                String[] parts = item.split(":");
                barriers.put(new JSONObject().put("barrier", Integer.parseInt(parts[0])).put("price", parts[1]));
            }
            return reply(1000, "ok", new JSONObject().put("gameId", gameId).put("barriers", barriers));
        });

        s.route("api/order/getOrderId", request -> {
            String error = check(s, request);
            if (error != null) return error;
            if (empty(request.param("barrier")) || empty(request.param("price"))) return reply(2001, "missing parameters", null);
            String orderId = "DLC" + request.param("gameId") + "-" + orders.incrementAndGet();
            return reply(1000, "ok", new JSONObject().put("orderId", orderId)
                    .put("barrier", Integer.parseInt(request.param("barrier"))).put("price", request.param("price")));
        });

        s.route("api/activation/active", request -> {
            String error = check(s, request);
            return error != null ? error : reply(2003, "the activation code is invalid", null);
        });

        s.route("api/order/search", request -> {
            String error = check(s, request);
            return error != null ? error : reply(2004, "no paid order for this barrier", null);
        });
    }

    /** The error reply for an unknown game or a wrong sign, or null when the request may go on. */
    private static String check(BackendServer s, BackendServer.Request request) throws Exception {
        String key = s.given.getProperty("dlc.key." + request.param("gameId"));
        if (key == null || empty(request.param("time"))) return reply(2001, "unknown game or missing parameters", null);
        Map<String, String> sorted = new TreeMap<>(request.query);
        sorted.remove("sign");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        sb.append(key);
        byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        String sign = String.format("%032x", new BigInteger(1, digest));
        return sign.equals(request.param("sign")) ? null : reply(2002, "sign error", null);
    }
}
