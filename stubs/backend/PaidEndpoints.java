/*
 * Stands in for the paid check's server: the paid-type query, the check itself (devsdk.php) and the
 * network-bad texts. Given at start (BackendServer.given): paid.type.<appId> = that game's paid type
 * (a game with none is not found, and the check screen opens without a cached type),
 * paid.fcm.content / paid.fcm.tips = the network-bad texts. The check stays in force: devsdk.php
 * always refuses with an HTTP error, and this stand-in holds no key to sign a reply with.
 */
package backend;

import org.json.JSONObject;

public final class PaidEndpoints {
    private PaidEndpoints() {
    }

    public static void register(BackendServer s) {
        for (String name : s.given.stringPropertyNames()) {
            if (!name.startsWith("paid.type.")) continue;
            String appId = name.substring("paid.type.".length());
            int type = Integer.parseInt(s.given.getProperty(name));
            s.route("cdn/android/game-sdk-1546-id-" + appId + ".htm", request -> new JSONObject()
                    .put("code", 100).put("msg", "ok").put("result", new JSONObject().put("type", type)).toString());
        }

        s.route("cdn/android/game-fcm-1546.htm", request -> new JSONObject().put("code", 100).put("result",
                new JSONObject().put("content", s.given.getProperty("paid.fcm.content", ""))
                        .put("tips", s.given.getProperty("paid.fcm.tips", ""))).toString());

        s.route("kuaibao/android/devsdk.php", request -> {
            JSONObject body = new JSONObject(request.body);
            if (!"authgame".equals(body.optString("c")) || !"check".equals(body.optString("a"))
                    || body.optString("app_id").isEmpty() || body.optString("content").isEmpty()) {
                throw new BackendServer.HttpError(400, "bad check request");
            }
            throw new BackendServer.HttpError(403, "the paid check refused this player");
        });
    }
}
