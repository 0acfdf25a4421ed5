/*
 * Converts IM SDK friend lists into app beans element by element, keeping their order. Each method
 * returns a new ArrayList the caller may change. FriendRequestMapper relies on toRequests(null)
 * for its empty default.
 */
package app.session;

import app.bean.FriendInfo;
import app.bean.FriendOperationResult;
import app.bean.FriendRequestRef;

import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * IM lists to app beans; a null list gives an empty one.
 */
public final class FriendInfoMapper {

    public static List<FriendOperationResult> toResults(List<V2TIMFriendOperationResult> list) {
        List<FriendOperationResult> results = new ArrayList<>();
        if (list != null) {
            for (V2TIMFriendOperationResult r : list) {
                // Elements are not null-checked; a null entry in list throws NullPointerException
                // at this call.
                results.add(new FriendOperationResult(r.getUserID(), r.getResultCode(), r.getResultInfo()));
            }
        }
        return results;
    }

    public static List<FriendInfo> toFriends(List<V2TIMFriendInfo> list) {
        List<FriendInfo> friends = new ArrayList<>();
        if (list != null) {
            for (V2TIMFriendInfo info : list) {
                // FriendInfo.from ignores a null element but still returns its empty bean, so the
                // output always has the input's size.
                friends.add(new FriendInfo().from(info));
            }
        }
        return friends;
    }

    public static List<FriendRequestRef> toRequests(List<V2TIMFriendApplication> list) {
        List<FriendRequestRef> requests = new ArrayList<>();
        if (list != null) {
            for (V2TIMFriendApplication a : list) {
                requests.add(new FriendRequestRef(a.getUserID(), a.getNickName(), a.getFaceUrl(), a.getAddWording()));
            }
        }
        return requests;
    }
}
