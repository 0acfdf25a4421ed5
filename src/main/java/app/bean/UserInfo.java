/*
 * An immutable user id, nickname and avatar, built either from an IM profile or from the login
 * reply's JSON.
 */
package app.bean;

import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import org.json.JSONObject;

/**
 * A user as login and the user queries report it.
 */
public class UserInfo {
    private final String userId;
    private final String nickname;
    private final String avatar;

    public UserInfo(String userId, String nickname, String avatar) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public static UserInfo from(V2TIMUserFullInfo info) {
        // info must be non-null; its fields are copied as the IM profile gives them.
        return new UserInfo(info.getUserID(), info.getNickName(), info.getFaceUrl());
    }

    /** From the "user" object of the login reply. */
    public static UserInfo fromJson(JSONObject json) {
        // optString yields an empty string for a missing key, so a partial user object still
        // builds; a null json throws NullPointerException.
        return new UserInfo(json.optString("userId"), json.optString("nickname"), json.optString("avatar"));
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
