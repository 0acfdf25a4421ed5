/*
 * Stand-in for the IM SDK: what a user search looks for.
 */
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMFriendSearchParam {
    List<String> keywordList;
    boolean searchNickName;
    boolean searchUserID;
    boolean searchRemark;

    public void setKeywordList(List<String> keywordList) {
        this.keywordList = keywordList;
    }

    public void setSearchNickName(boolean searchNickName) {
        this.searchNickName = searchNickName;
    }

    public void setSearchUserID(boolean searchUserID) {
        this.searchUserID = searchUserID;
    }

    /**
     * The search here never reads this flag; the public SDK also matches friend remarks.
     */
    public void setSearchRemark(boolean searchRemark) {
        this.searchRemark = searchRemark;
    }
}
