/*
 * Stands in for the session server (game init, user init, account). Given at start (BackendServer.given):
 * session.appId.<gameId> = the IM app id of a game (a game without one is refused),
 * session.sigTtlMs = how long a user signature lasts (default 7 days).
 * User init checks the sign and issues a user signature from the IM stand-in's TIMServer. Account calls need a
 * user that logged in to the game: a verify code is "sent" to OUTBOX (what an SMS would deliver), a token is
 * taken with the right code, and the token then changes the password or unbinds the account (once).
 */
package backend;

import static backend.BackendServer.empty;
import static backend.BackendServer.reply;

import com.m3839.sdk.common.util.VerifyUtils;
import com.tencent.imsdk.v2.TIMServer;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SessionEndpoints {
    /** The last verify code sent to each account. */
    public static final Map<String, String> OUTBOX = new ConcurrentHashMap<>();

    private SessionEndpoints() {
    }

    public static void register(BackendServer s) {
        final long sigTtl = Long.parseLong(s.given.getProperty("session.sigTtlMs", "604800000"));
        final Set<String> users = ConcurrentHashMap.newKeySet();          // gameId/userId
        final Map<String, String> codes = new ConcurrentHashMap<>();      // gameId/userId/account -> code
        final Map<String, String> tokens = new ConcurrentHashMap<>();     // token -> gameId/userId/account
        final Map<String, String> passwords = new ConcurrentHashMap<>();  // gameId/userId -> password
        final SecureRandom random = new SecureRandom();

        s.route("config/game/init", r -> {
            String gameId = r.param("gameId");
            if (!signed(r, gameId, "0")) return reply(2001, "sign error", null);
            String appId = s.given.getProperty("session.appId." + gameId);
            if (appId == null) return reply(2002, "game not registered", null);
            return reply(1000, "ok", new JSONObject().put("config", new JSONObject().put("appId", Integer.parseInt(appId))));
        });

        s.route("config/user/init", r -> {
            String gameId = r.param("gameId");
            String userId = r.param("userId");
            if (empty(userId)) return reply(2003, "userId is empty", null);
            if (!signed(r, gameId, userId)) return reply(2001, "sign error", null);
            String appId = s.given.getProperty("session.appId." + gameId);
            if (appId == null) return reply(2002, "game not registered", null);
            users.add(gameId + "/" + userId);
            JSONObject data = new JSONObject()
                    .put("userSig", TIMServer.genUserSig(Integer.parseInt(appId), userId, sigTtl))
                    .put("user", new JSONObject().put("userId", userId));
            return reply(1000, "ok", data);
        });

        s.route("account/code/send", r -> {
            String user = account(r, users);
            if (user == null) return reply(2004, "not logged in", null);
            String account = r.param("account");
            if (empty(account)) return reply(2005, "account is empty", null);
            String code = String.format("%06d", random.nextInt(1_000_000));
            codes.put(user + "/" + account, code);
            OUTBOX.put(account, code);
            return reply(1000, "ok", null);
        });

        s.route("account/token/verify", r -> {
            String user = account(r, users);
            if (user == null) return reply(2004, "not logged in", null);
            String key = user + "/" + r.param("account");
            String code = r.param("code");
            if (empty(code) || empty(r.param("token")) || !codes.remove(key, code)) return reply(2006, "wrong verify code", null);
            tokens.put(r.param("token"), key);
            return reply(1000, "ok", null);
        });

        s.route("account/password/change", r -> {
            String user = account(r, users);
            if (user == null) return reply(2004, "not logged in", null);
            String key = tokens.get(String.valueOf(r.param("token")));
            if (key == null || !key.startsWith(user + "/")) return reply(2007, "invalid token", null);
            if (empty(r.param("password"))) return reply(2008, "password is empty", null);
            passwords.put(user, r.param("password"));
            return reply(1000, "ok", null);
        });

        s.route("account/unbind", r -> {
            String user = account(r, users);
            if (user == null) return reply(2004, "not logged in", null);
            if (!tokens.remove(String.valueOf(r.param("token")), user + "/" + r.param("account"))) {
                return reply(2007, "invalid token", null);
            }
            return reply(1000, "ok", null);
        });
    }

    /** gameId/userId of a signed account request from a user who logged in to the game, else null. */
    private static String account(BackendServer.Request r, Set<String> users) {
        String user = r.param("gameId") + "/" + r.param("userId");
        return signed(r, r.param("gameId"), r.param("userId")) && users.contains(user) ? user : null;
    }

    private static boolean signed(BackendServer.Request r, String gameId, String userId) {
        String time = r.param("time");
        if (empty(gameId) || empty(userId) || empty(time)) return false;
        return VerifyUtils.getVerifySign(gameId, userId, r.path, time, "YOUR_SIGN_KEY").equals(r.param("sign"));
    }
}
