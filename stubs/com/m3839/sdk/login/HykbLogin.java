/*
 * Stand-in for the login SDK: signs in a local account built from the game id and this device,
 * fails on an empty game id, and shares the signed-in user through SharedDataUtil.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.provider.Settings;
import android.text.TextUtils;

import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Signs in with no server or screen: login hashes the game id and the device's Android ID into a
 * name-based UUID and keeps its top 63 bits modulo one billion, so a game and device always get
 * one id, while the state is random at each login.
 */
public final class HykbLogin {
    public static final int CODE_NO_GAME_ID = 2001;
    public static final int CODE_NOT_INIT = 2002;

    private static String gameId;
    private static HykbUserListener userListener;
    private static HykbUser user;

    private HykbLogin() {
    }

    public static void init(Activity activity, String gameId, int type, HykbV2InitListener listener) {
        LoginManager.getInstance().activity = activity;
        if (TextUtils.isEmpty(gameId)) {
            HykbLogin.gameId = null;
            if (listener != null) listener.onFailed(CODE_NO_GAME_ID, "gameId is empty");
            return;
        }
        HykbLogin.gameId = gameId;
        if (listener != null) listener.onSucceed();
    }

    public static void setUserListener(HykbUserListener listener) {
        userListener = listener;
    }

    /** Signs in the account of this game on this device; a new id after a re-init is a user switch. */
    public static void login(Activity activity) {
        LoginManager.getInstance().activity = activity;
        if (gameId == null) {
            if (userListener != null) userListener.onLoginFailed(CODE_NOT_INIT, "login sdk is not initialised");
            return;
        }
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID account = UUID.nameUUIDFromBytes((gameId + "/" + device).getBytes(StandardCharsets.UTF_8));
        String userId = String.valueOf((account.getMostSignificantBits() >>> 1) % 1_000_000_000L);
        HykbUser previous = user;
        user = new HykbUser(userId, "player" + userId, UUID.randomUUID().toString());
        SharedDataUtil.setUserId(user.getUserId());
        SharedDataUtil.setUserNick(user.getNick());
        SharedDataUtil.setUserState(user.getState());
        if (userListener == null) return;
        if (previous != null && !previous.getUserId().equals(userId)) {
            userListener.onSwitchUser(user);
        } else {
            userListener.onLoginSucceed(user);
        }
    }

    public static void logout(Activity activity) {
        user = null;
        SharedDataUtil.setUserId("");
        SharedDataUtil.setUserNick("");
        SharedDataUtil.setUserState("");
    }
}
