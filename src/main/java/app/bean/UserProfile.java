/*
 * Carries a profile between the IM SDK and the app. from copies id, nickname, avatar and signature
 * out of an IM profile, the setters change the three editable fields, and toFullInfo builds the IM
 * object that UserApi.updateUserInfo sends.
 */
package app.bean;

import com.tencent.imsdk.v2.V2TIMUserFullInfo;

/**
 * A user's editable profile. For an update, fields left null stay as they are.
 */
public class UserProfile {
    /**
     * Set only by from; a profile made with the default constructor keeps a null id.
     */
    private String userId;
    private String nickname;
    private String avatar;
    private String signature;

    public static UserProfile from(V2TIMUserFullInfo info) {
        UserProfile profile = new UserProfile();
        profile.userId = info.getUserID();
        profile.nickname = info.getNickName();
        profile.avatar = info.getFaceUrl();
        profile.signature = info.getSelfSignature();
        return profile;
    }

    /**
     * Each call builds a fresh IM object, so later changes to it do not reach this profile, or the
     * reverse.
     */
    public V2TIMUserFullInfo toFullInfo() {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setUserID(userId);
        info.setNickName(nickname);
        info.setFaceUrl(avatar);
        info.setSelfSignature(signature);
        return info;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
