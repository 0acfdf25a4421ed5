package app.bean;

/**
 * A friend request received by the logged-in user; only the user id is needed to answer it.
 */
public class FriendRequestRef {
    private final String userId;
    private final String nickname;
    private final String avatar;
    private final String wording;

    public FriendRequestRef(String userId, String nickname, String avatar, String wording) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.wording = wording;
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

    public String getWording() {
        return wording;
    }
}
