/*
 * Stand-in for the IM SDK: an application to add a user as a friend.
 */
package com.tencent.imsdk.v2;

public class V2TIMFriendAddApplication {
    final String userID;
    int addType;
    String addWording;

    public V2TIMFriendAddApplication(String userID) {
        this.userID = userID;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public void setAddWording(String addWording) {
        this.addWording = addWording;
    }
}
