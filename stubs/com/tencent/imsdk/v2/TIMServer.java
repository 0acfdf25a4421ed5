/*
 * Stand-in for the IM service behind the IM SDK: per app id, in memory, the users, their two-way
 * friend sets and the friend applications each has received. An app server asks it for user
 * signatures (genUserSig), signed with a key that never leaves this class; login checks them.
 */
package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class TIMServer {
    private static final Map<Integer, TIMServer> APPS = new HashMap<>();

    private final byte[] key = new byte[32];
    final Map<String, V2TIMUserFullInfo> users = new LinkedHashMap<>();
    final Map<String, Set<String>> friends = new HashMap<>();
    /** target user → (applicant → application) */
    final Map<String, Map<String, V2TIMFriendApplication>> applications = new HashMap<>();

    private TIMServer() {
        new SecureRandom().nextBytes(key);
    }

    static synchronized TIMServer of(int appId) {
        return APPS.computeIfAbsent(appId, id -> new TIMServer());
    }

    /** A signature for userId in app appId, valid for ttlMs from now: "expiry.hmac". */
    public static String genUserSig(int appId, String userId, long ttlMs) {
        long expiry = System.currentTimeMillis() + ttlMs;
        return expiry + "." + of(appId).mac(userId + "." + expiry);
    }

    /** The expiry of a signature this app issued for userId, or -1 if it issued no such signature. */
    long verify(String userId, String sig) {
        int dot = sig == null ? -1 : sig.indexOf('.');
        if (dot <= 0) return -1;
        String expiry = sig.substring(0, dot);
        byte[] expected = mac(userId + "." + expiry).getBytes(StandardCharsets.US_ASCII);
        if (!MessageDigest.isEqual(expected, sig.substring(dot + 1).getBytes(StandardCharsets.US_ASCII))) return -1;
        try {
            return Long.parseLong(expiry);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private String mac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    V2TIMUserFullInfo register(String userId) {
        return users.computeIfAbsent(userId, id -> {
            V2TIMUserFullInfo info = new V2TIMUserFullInfo();
            info.setUserID(id);
            info.setNickName("");
            info.setFaceUrl("");
            info.setSelfSignature("");
            return info;
        });
    }

    Set<String> friendsOf(String userId) {
        return friends.computeIfAbsent(userId, id -> new LinkedHashSet<>());
    }

    Map<String, V2TIMFriendApplication> applicationsTo(String userId) {
        return applications.computeIfAbsent(userId, id -> new LinkedHashMap<>());
    }
}
