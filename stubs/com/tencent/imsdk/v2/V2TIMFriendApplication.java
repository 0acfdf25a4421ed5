/*
 * Stand-in for the IM SDK: a friend application received by the logged-in user.
 */
package com.tencent.imsdk.v2;

/**
 * There is no type getter because only received applications exist here; the public class also
 * marks the ones the user sent.
 */
public class V2TIMFriendApplication {
    private final V2TIMUserFullInfo from;
    private final String addWording;
    private final int addType;
    private final long addTime;

    V2TIMFriendApplication(V2TIMUserFullInfo from, String addWording, int addType, long addTime) {
        this.from = from;
        this.addWording = addWording;
        this.addType = addType;
        this.addTime = addTime;
    }

    public String getUserID() {
        return from.getUserID();
    }

    public String getNickName() {
        return from.getNickName();
    }

    public String getFaceUrl() {
        return from.getFaceUrl();
    }

    public String getAddWording() {
        return addWording;
    }

    public int getAddType() {
        return addType;
    }

    public long getAddTime() {
        return addTime;
    }
}
