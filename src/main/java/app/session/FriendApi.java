/*
 * Wraps the IM SDK's friendship manager behind static calls that take the app's own callback
 * types. Each method builds an SDK request and hands it to the friendship manager. In the SDK
 * callback it either forwards the error code and description unchanged, or converts the SDK result
 * into app beans (FriendOperationResult, FriendInfo, FriendRequestMapper) before calling back. No
 * state is kept between calls, and results arrive asynchronously through the SDK's callbacks.
 * addFriend is the only method that checks its input locally, so it can fail before any SDK call.
 */
package app.session;

import android.text.TextUtils;

import app.bean.FriendInfo;
import app.bean.FriendOperationResult;
import app.bean.FriendRequestMapper;
import app.bean.FriendRequestRef;
import app.listener.ActionCallback;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMFriendSearchParam;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public final class FriendApi {
    /**
     * The checks run in order, and the wording length is tested before the self check. For
     * example, a 31-character wording sent to one's own user ID reports 600001, not 600002. Both
     * local failures call resultCallback.onError without a null check, so resultCallback must be
     * non-null there. userId must also be non-null, since equals is called on it.
     */
    public static void addFriend(String userId, String wording, final ResultCallback<FriendOperationResult> resultCallback) {
        // TextUtils.isEmpty lets null and empty wording through. Length counts UTF-16 chars, so 30
        // chars is the longest wording accepted.
        if (!TextUtils.isEmpty(wording) && wording.length() > 30) {
            resultCallback.onError(600001, "addWord Text cannot exceed 30 words ");
        } else if (userId.equals(SessionManager.getInstance().getUserId())) {
            resultCallback.onError(600002, "you cannot add yourself");
        } else {
            V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(userId);
            // Add type 2 and the wording are passed to the SDK as given, so a null wording is
            // forwarded as null.
            application.setAddType(2);
            application.setAddWording(wording);
            V2TIMManager.getFriendshipManager().addFriend(application, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
                @Override
                public void onError(int code, String desc) {
                    // Every SDK callback path in this class null-checks its callback, so passing
                    // null there just discards the outcome.
                    if (resultCallback != null) {
                        resultCallback.onError(code, desc);
                    }
                }

                @Override
                public void onSuccess(V2TIMFriendOperationResult result) {
                    // A null result from the SDK ends the call with neither onSuccess nor onError.
                    if (result != null) {
                        // Only the user ID, result code and result info are copied into the app
                        // bean.
                        FriendOperationResult friendOperationResult = new FriendOperationResult(result.getUserID(), result.getResultCode(), result.getResultInfo());
                        if (resultCallback != null) {
                            resultCallback.onSuccess(friendOperationResult);
                        }
                    }
                }

            });
        }
    }

    /**
     * Searches one keyword against nickname and user ID, but not remarks. Only entries whose
     * relation is 3 are returned, and other matches are dropped rather than reported.
     */
    public static void searchFriends(String keyword, final ResultCallback<List<FriendInfo>> resultCallback) {
        V2TIMFriendSearchParam searchParam = new V2TIMFriendSearchParam();
        // The keyword list holds exactly this one keyword, even if it is null or empty.
        ArrayList keywords = new ArrayList();
        keywords.add(keyword);
        searchParam.setKeywordList(keywords);
        searchParam.setSearchNickName(true);
        searchParam.setSearchUserID(true);
        searchParam.setSearchRemark(false);
        V2TIMManager.getFriendshipManager().searchFriends(searchParam, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onError(int code, String desc) {
                if (resultCallback != null) {
                    resultCallback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> list) {
                // Starts empty, so a null or empty SDK list still produces onSuccess with an empty
                // list, never onError.
                ArrayList friends = new ArrayList();
                if (list != null && !list.isEmpty()) {
                    int i = 0;
                    while (i < list.size()) {
                        V2TIMFriendInfoResult infoResult = list.get(i);
                        // relation 3: friends on both sides
                        if (infoResult != null && infoResult.getRelation() == 3) {
                            // Example: results with relations 1, 3 and 3 give a two-element list
                            // in SDK order. Null entries are skipped.
                            FriendInfo friend = new FriendInfo().from(infoResult.getFriendInfo());
                            friends.add(friend);
                        }
                        i++;
                    }
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess(friends);
                }
            }

        });
    }

    /**
     * Deletes all given IDs in one SDK call with delete type 2. The per-user outcomes come back as
     * a list, converted by FriendInfoMapper.toResults.
     */
    public static void deleteFriends(List<String> userIds, final ResultCallback<List<FriendOperationResult>> resultCallback) {
        V2TIMManager.getFriendshipManager().deleteFromFriendList(userIds, 2, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onError(int code, String desc) {
                if (resultCallback != null) {
                    resultCallback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> list) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(FriendInfoMapper.toResults(list));
                }
            }

        });
    }

    /**
     * Removes a pending request using only the user ID from friendRequestRef.
     */
    public static void deleteFriendRequest(FriendRequestRef friendRequestRef, final ActionCallback actionCallback) {
        V2TIMManager.getFriendshipManager().deleteFriendApplication(friendRequestRef.getUserId(), new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                if (actionCallback != null) {
                    actionCallback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (actionCallback != null) {
                    actionCallback.onSuccess();
                }
            }

        });
    }

    /**
     * Accepts the request from the ref's user ID, passing response type 1, and converts the single
     * operation result into a FriendOperationResult.
     */
    public static void acceptFriendRequest(FriendRequestRef friendRequestRef, final ResultCallback<FriendOperationResult> resultCallback) {
        V2TIMManager.getFriendshipManager().acceptFriendApplication(friendRequestRef.getUserId(), 1, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onError(int code, String desc) {
                if (resultCallback != null) {
                    resultCallback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(V2TIMFriendOperationResult result) {
                FriendOperationResult friendOperationResult = new FriendOperationResult(result.getUserID(), result.getResultCode(), result.getResultInfo());
                if (resultCallback != null) {
                    resultCallback.onSuccess(friendOperationResult);
                }
            }

        });
    }

    /**
     * Fetches the whole pending-request list and gives the SDK result to FriendRequestMapper.from
     * for conversion. No filtering happens here.
     */
    public static void getFriendRequests(final ResultCallback<FriendRequestMapper> resultCallback) {
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onError(int code, String desc) {
                if (resultCallback != null) {
                    resultCallback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(V2TIMFriendApplicationResult applicationResult) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(FriendRequestMapper.from(applicationResult));
                }
            }

        });
    }

    /**
     * Refuses the request from the ref's user ID. The result is converted the same way as in
     * acceptFriendRequest.
     */
    public static void refuseFriendRequest(FriendRequestRef friendRequestRef, final ResultCallback<FriendOperationResult> resultCallback) {
        V2TIMManager.getFriendshipManager().refuseFriendApplication(friendRequestRef.getUserId(), new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onError(int code, String desc) {
                if (resultCallback != null) {
                    resultCallback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(V2TIMFriendOperationResult result) {
                FriendOperationResult friendOperationResult = new FriendOperationResult(result.getUserID(), result.getResultCode(), result.getResultInfo());
                if (resultCallback != null) {
                    resultCallback.onSuccess(friendOperationResult);
                }
            }

        });
    }

    /**
     * Returns the full friend list converted by FriendInfoMapper.toFriends, without the relation
     * filter that searchFriends applies.
     */
    public static void getFriendList(final ResultCallback<List<FriendInfo>> resultCallback) {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onError(int code, String desc) {
                if (resultCallback != null) {
                    resultCallback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(List<V2TIMFriendInfo> list) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(FriendInfoMapper.toFriends(list));
                }
            }

        });
    }

}
