/*
 * Stands in for the compliance (anti-addiction) server. Given at start (BackendServer.given):
 * compliance.idcard.<TapTap union id> = the 18-digit ID number that account was verified with,
 * compliance.clientId = the game's client id the TapTap-token requests are signed for (default client-id),
 * compliance.host = the host they are signed for (default tapsdk.tapapis.cn),
 * compliance.minorSeconds = how long a minor may play (default 0),
 * compliance.heartbeatInterval = seconds between heartbeats (default 120),
 * compliance.policyActive = the active anti-addiction policy the config names (default time_range),
 * compliance.tokenSeconds = how long an issued token lasts (default: no limit),
 * compliance.holidays = comma-separated yyyy-MM-dd days of the local time range.
 * A user's age comes from the birth date in their ID number; a minor's heartbeats count their play time down;
 * payments are allowed by age bracket and amount (in fen), per payment and per month.
 */
package backend;

import com.taptap.sdk.login.TapTapLogin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ComplianceEndpoints {
    private static final String TOKEN_HEADER = "X-TAP-Anti-Addiction-Token";
    private static final String TITLE = "健康游戏提示";
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final Pattern MAC_FIELD = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    /** One verified player: the ID number, the play time counted, the last heartbeat, the month's payments. */
    private static final class User {
        final String idCard;
        int usedSeconds;
        long lastBeat;
        String lastSession = "";
        int monthPaid;

        User(String idCard) {
            this.idCard = idCard;
        }
    }

    private ComplianceEndpoints() {
    }

    public static void register(BackendServer s) {
        final String clientId = s.given.getProperty("compliance.clientId", "client-id");
        final String host = s.given.getProperty("compliance.host", "tapsdk.tapapis.cn");
        final int minorSeconds = Integer.parseInt(s.given.getProperty("compliance.minorSeconds", "0"));
        final int interval = Integer.parseInt(s.given.getProperty("compliance.heartbeatInterval", "120"));
        final String policyActive = s.given.getProperty("compliance.policyActive", "time_range");
        final long tokenMillis = 1000L * Long.parseLong(s.given.getProperty("compliance.tokenSeconds", "-1"));
        final Map<String, User> users = new ConcurrentHashMap<>();    // user key -> user
        final Map<String, String> tokenUser = new ConcurrentHashMap<>(); // token -> user key
        final Map<String, Long> tokenTime = new ConcurrentHashMap<>();   // token -> issued at
        final SecureRandom random = new SecureRandom();

        // The verified user a request's token belongs to; an unknown or outlived token is refused with 401.
        class Tokens {
            String newId() {
                byte[] bytes = new byte[16];
                random.nextBytes(bytes);
                return hex(bytes);
            }

            String issue(String userKey) {
                String token = newId();
                tokenUser.put(token, userKey);
                tokenTime.put(token, System.currentTimeMillis());
                return token;
            }

            String userKey(BackendServer.Request r) {
                String token = String.valueOf(r.header(TOKEN_HEADER));
                String key = tokenUser.get(token);
                if (key == null || tokenMillis >= 0 && System.currentTimeMillis() - tokenTime.get(token) >= tokenMillis) {
                    throw error(401, "token_expired", "the token is unknown or has expired");
                }
                return key;
            }

            /** The user of key, taking the ID number given at start for a TapTap account not seen yet. */
            User user(String key) {
                String given = key.startsWith("tap:") ? s.given.getProperty("compliance.idcard." + key.substring(4)) : null;
                if (given != null) users.putIfAbsent(key, new User(given));
                return users.get(key);
            }

            String state(String key) throws Exception {
                User user = user(key);
                if (user == null) return ok(verifyState("fail", "", -1));
                return ok(verifyState("pass", issue(key), bracket(age(user.idCard))));
            }
        }
        final Tokens tokens = new Tokens();

        s.route("real-name/v1/anti-addiction-token", r -> {
            String key = tokenUser.get(String.valueOf(r.header(TOKEN_HEADER)));
            return key == null ? ok(verifyState("fail", "", -1)) : tokens.state(key);
        });

        s.route("real-name/v1/anti-addiction-token-taptap", r -> {
            Map<String, String> mac = new HashMap<>();
            Matcher m = MAC_FIELD.matcher(String.valueOf(r.header("Authorization")));
            while (m.find()) mac.put(m.group(1), m.group(2));
            String kid = mac.get("id");
            if (kid == null || mac.get("ts") == null) throw error(401, "no_authorization", "MAC authorization needed");
            if (Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(mac.get("ts"))) > 300) {
                throw error(401, "invalid_time", "the request time is off");
            }
            String text = mac.get("ts") + "\n" + mac.get("nonce") + "\nGET\n/real-name/v1/anti-addiction-token-taptap?client_id="
                    + clientId + "\n" + host + "\n443\n\n";
            Mac hmac = Mac.getInstance("HmacSHA1");
            hmac.init(new SecretKeySpec(TapTapLogin.macKeyOf(kid).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(hmac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), String.valueOf(mac.get("mac")).getBytes(StandardCharsets.UTF_8))) {
                throw error(401, "invalid_mac", "the signature does not match");
            }
            return tokens.state("tap:" + kid);
        });

        s.route("real-name/v1/anti-addiction-token-manual", r -> {
            JSONObject body = new JSONObject(r.body);
            String idCard = body.optString("id_card").toUpperCase();
            if (body.optString("name").trim().isEmpty() || age(idCard) < 0) {
                throw error(400, "invalid_id_card", "the name or ID number is not valid");
            }
            String key = tokenUser.get(String.valueOf(r.header(TOKEN_HEADER)));
            if (key == null) key = "manual:" + tokens.newId();
            users.put(key, new User(idCard));
            return tokens.state(key);
        });

        s.route("real-name/v1/anti-addiction-token-upgrade", r -> {
            String key = tokenUser.get(new JSONObject(r.body).optString("token"));
            if (key == null) throw error(401, "token_expired", "the legacy token is unknown");
            return tokens.state(key);
        });

        s.route("real-name/v1/get-global-config", r -> ok(new JSONObject()));

        s.route("anti-addiction/v1/get-config-by-token", r -> {
            int age = age(tokens.user(tokens.userKey(r)).idCard);
            JSONObject text = new JSONObject()
                    .put("allow", new JSONObject().put("title", TITLE).put("description", "您今日剩余游戏时间 # ${remaining} # 分钟"))
                    .put("reject", new JSONObject().put("title", TITLE).put("description", "您今日的游戏时间已用完"));
            JSONArray holidays = new JSONArray();
            for (String day : s.given.getProperty("compliance.holidays", "").split(",")) {
                if (!day.trim().isEmpty()) holidays.put(day.trim());
            }
            return ok(new JSONObject()
                    .put("real_name", new JSONObject().put("age_limit", bracket(age)).put("is_adult", age >= 18))
                    .put("anti_addiction", new JSONObject().put("policy_heartbeat_interval", interval)
                            .put("policy_model", "server").put("policy_active", policyActive))
                    .put("content_rating_check", new JSONObject().put("allow", true))
                    .put("local", new JSONObject().put("time_range", new JSONObject().put("time_start", "20:00")
                            .put("time_end", "21:00").put("holidays", holidays).put("text", text))));
        });

        s.route("anti-addiction/v1/heartbeat", r -> {
            User user = tokens.user(tokens.userKey(r));
            String session = new JSONObject(r.body).optString("session_id");
            if (age(user.idCard) >= 18) {
                // adults have no limit: the same "unlimited" the client's own local rule uses
                return ok(new JSONObject().put("remain_time", 9999).put("title", "").put("description", ""));
            }
            int remain;
            synchronized (user) {
                long now = System.currentTimeMillis();
                if (session.equals(user.lastSession)) {
                    user.usedSeconds += (int) Math.min((now - user.lastBeat) / 1000, interval);
                }
                user.lastSession = session;
                user.lastBeat = now;
                remain = Math.max(0, minorSeconds - user.usedSeconds);
            }
            String description = remain > 0 ? "您今日剩余游戏时间 " + (remain + 59) / 60 + " 分钟" : "您今日的游戏时间已用完";
            return ok(new JSONObject().put("remain_time", remain).put("title", TITLE).put("description", description));
        });

        s.route("anti-addiction/v1/payable", r -> {
            User user = tokens.user(tokens.userKey(r));
            int amount = Integer.parseInt(String.valueOf(r.query.get("amount")));
            int age = age(user.idCard);
            String refusal = null;
            if (age < 8) {
                refusal = "未满8周岁的用户无法充值";
            } else if (age < 18) {
                int single = age < 16 ? 5000 : 10000;
                int month = age < 16 ? 20000 : 40000;
                if (amount > single) refusal = "单次充值不能超过" + single / 100 + "元";
                else if (user.monthPaid + amount > month) refusal = "本月充值不能超过" + month / 100 + "元";
            }
            return ok(new JSONObject().put("status", refusal == null)
                    .put("title", refusal == null ? "" : TITLE).put("description", refusal == null ? "" : refusal));
        });

        s.route("anti-addiction/v1/payment-submit", r -> {
            User user = tokens.user(tokens.userKey(r));
            int amount = new JSONObject(r.body).getInt("amount");
            synchronized (user) {
                user.monthPaid += amount;
                return ok(new JSONObject().put("amount", amount).put("month_paid", user.monthPaid));
            }
        });
    }

    /** The age today from the birth date in an 18-digit ID number, or -1 when the number is not valid. */
    static int age(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dX]")) return -1;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        if ("10X98765432".charAt(sum % 11) != idCard.charAt(17)) return -1;
        try {
            LocalDate birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? -1 : Period.between(birth, LocalDate.now()).getYears();
        } catch (DateTimeParseException e) {
            return -1;
        }
    }

    /** The age bracket the client knows: 0 (under 8), 8 (8 to 15), 16 (16, 17) or 18 (adult). */
    private static int bracket(int age) {
        return age < 8 ? 0 : age < 16 ? 8 : age < 18 ? 16 : 18;
    }

    private static JSONObject verifyState(String state, String token, int ageLimit) throws Exception {
        return new JSONObject().put("verify_state", state).put("access_token", token).put("age_limit", ageLimit);
    }

    private static String ok(JSONObject data) throws Exception {
        return new JSONObject().put("success", true).put("data", data).toString();
    }

    private static BackendServer.HttpError error(int status, String code, String message) {
        try {
            JSONObject data = new JSONObject().put("code", status).put("error", code).put("msg", message);
            return new BackendServer.HttpError(status, new JSONObject().put("success", false).put("data", data).toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
