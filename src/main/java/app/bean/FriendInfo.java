package app.bean;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

/**
 * A friend of the logged-in user.
 */
public class FriendInfo {
    private String userId;
    private String nickname;
    private String avatar;

    /** Fills this bean from the IM friend and returns it. */
    public FriendInfo from(V2TIMFriendInfo info) {
        if (info != null) {
            V2TIMUserFullInfo profile = info.getUserProfile();
            userId = info.getUserID();
            nickname = profile != null ? profile.getNickName() : null;
            avatar = profile != null ? profile.getFaceUrl() : null;
        }
        return this;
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
