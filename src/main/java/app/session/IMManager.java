/*
 * A process-wide hub, reached through Holder.instance, that starts the IM session and bridges IM
 * SDK listener events to the app's own event interfaces. initialize stores the common settings on
 * CommonMananger and starts SessionManager, then reports through whichever InitCallback is stored
 * when init completes. Each add*Listener call wraps an app listener in an inner adapter, registers
 * it with the matching SDK manager and keeps it in a field. release() unregisters the three
 * adapter fields, clears them and clears the session. The adapters log events, forward friendship,
 * kick-off, signature-expiry and signaling events, and update the user info cache on self-info
 * changes.
 */
package app.session;

import android.content.Context;

import app.listener.ActionCallback;
import app.listener.FriendshipEvents;
import app.listener.IMSdkEvents;
import app.listener.InitCallback;
import app.listener.SignalingEvents;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.util.LogUtils;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserStatus;

import java.util.List;

public final class IMManager {

    /**
     * Each field holds the newest adapter of its kind. release() unregisters exactly the adapters
     * held here at the time it runs.
     */
    public FriendshipListener friendListener;
    public SdkListener sdkListener;
    public SignalingListener signalingListener;
    /**
     * This field is read when session init finishes, not when it starts. A later initialize()
     * therefore replaces the callback that an earlier, still-pending init reports to.
     */
    public InitCallback callback;

    public void addFriendListener(FriendshipEvents friendshipEvents) {
        // A new adapter is created and registered on every call, and the field keeps only the
        // newest one.
        this.friendListener = new FriendshipListener(friendshipEvents);
        V2TIMManager.getFriendshipManager().addFriendListener(this.friendListener);
    }

    public void addSdkListener(IMSdkEvents sdkEvents) {
        this.sdkListener = new SdkListener(sdkEvents);
        V2TIMManager.getInstance().addIMSDKListener(this.sdkListener);
    }

    public void addSignalingListener(SignalingEvents signalingEvents) {
        this.signalingListener = new SignalingListener(signalingEvents);
        V2TIMManager.getSignalingManager().addSignalingListener(this.signalingListener);
    }

    /**
     * Sets the session callback on SessionManager's holder instance. LoginApi.logoutSdk uses this
     * to chain the login SDK logout.
     */
    public static void setLogoutListener(ActionCallback actionCallback) {
        SessionManager.Holder.instance.setSessionCallback(actionCallback);
    }

    // 1 is the logged-in status of the IM SDK
    public static boolean isLoggedIn() {
        return V2TIMManager.getInstance().getLoginStatus() == 1;
    }

    public final void initialize(Context context, String gameId, int channelType, InitCallback initCallback) {
        this.callback = initCallback;
        // RequestParams reads the game ID and channel type from CommonMananger when it builds
        // request parameters.
        CommonMananger.getInstance().setGameId(gameId);
        CommonMananger.getInstance().setChannelType(channelType);
        // Stores the application context rather than the given Context, so the long-lived
        // singleton does not hold on to an Activity.
        CommonMananger.getInstance().setContext(context.getApplicationContext());
        SessionManager.getInstance().init(new SessionInitCallback() {
            @Override
            public void onSuccess() {
                // Copies the field to a local first, so a single read decides both the null check
                // and the call.
                InitCallback pending = callback;
                if (pending != null) {
                    pending.onSuccess();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                InitCallback pending = callback;
                if (pending != null) {
                    pending.onFailed(code, message);
                }
            }

        });
    }

    /**
     * Unregisters the three adapters, nulls them and clears the session. If it is called before
     * any add method, the null fields are passed straight to the SDK remove methods.
     */
    public final void release() {
        V2TIMManager.getInstance().removeIMSDKListener(this.sdkListener);
        V2TIMManager.getFriendshipManager().removeFriendListener(this.friendListener);
        V2TIMManager.getSignalingManager().removeSignalingListener(this.signalingListener);
        this.signalingListener = null;
        this.friendListener = null;
        this.sdkListener = null;
        SessionManager.getInstance().clear();
    }

    /**
     * The instance is created once, when Holder is first touched. JVM class initialization
     * guarantees this even across threads.
     */
    public static final class Holder {
        public static final IMManager instance = new IMManager();
    }

    /**
     * Adapts SDK friendship callbacks. Friend and request lists are converted through
     * FriendInfoMapper, and deleted-ID lists are passed straight through. With a null listener,
     * each forwarding method only logs.
     */
    public final class FriendshipListener extends V2TIMFriendshipListener {

        public FriendshipEvents listener;

        public FriendshipListener(FriendshipEvents friendshipEvents) {
            this.listener = friendshipEvents;
        }

        @Override
        public void onFriendListAdded(List<V2TIMFriendInfo> list) {
            LogUtils.i("V2TIMFriendshipListenerImpl", "jdoe onFriendListAdded");
            if (this.listener != null) {
                this.listener.onFriendsAdded(FriendInfoMapper.toFriends(list));
            }
        }

        @Override
        public void onFriendListDeleted(List<String> list) {
            LogUtils.i("V2TIMFriendshipListenerImpl", "jdoe onFriendListDeleted");
            if (this.listener != null) {
                this.listener.onFriendsDeleted(list);
            }
        }

        @Override
        public void onFriendApplicationListAdded(List<V2TIMFriendApplication> list) {
            LogUtils.i("V2TIMFriendshipListenerImpl", "jdoe onFriendApplicationListAdded applicationList = " + list);
            if (this.listener != null) {
                this.listener.onFriendRequestsAdded(FriendInfoMapper.toRequests(list));
            }
        }

        @Override
        public void onFriendApplicationListDeleted(List<String> list) {
            LogUtils.i("V2TIMFriendshipListenerImpl", "jdoe onFriendApplicationListDeleted userIDList = " + list);
            if (this.listener != null) {
                this.listener.onFriendRequestsDeleted(list);
            }
        }

        /**
         * The read and info-change events are not forwarded to FriendshipEvents; only the
         * superclass handlers run.
         */
        @Override
        public void onFriendApplicationListRead() {
            LogUtils.i("V2TIMFriendshipListenerImpl", "jdoe onFriendApplicationListRead");
            super.onFriendApplicationListRead();
        }

        @Override
        public void onFriendInfoChanged(List<V2TIMFriendInfo> list) {
            super.onFriendInfoChanged(list);
        }

    }

    /**
     * Connection-state events are only logged. Kick-off and signature expiry are forwarded, and
     * self-info updates are written into UserApi's cache.
     */
    public final class SdkListener extends V2TIMSDKListener {

        public IMSdkEvents listener;

        public SdkListener(IMSdkEvents sdkEvents) {
            this.listener = sdkEvents;
        }

        @Override
        public void onConnectFailed(int code, String error) {
            LogUtils.i("V2TIMSDKListenerImpl", "TIM onConnectFailed code:" + code + ",error:" + error);
        }

        @Override
        public void onConnectSuccess() {
            LogUtils.i("V2TIMSDKListenerImpl", "TIM onConnectSuccess");
        }

        @Override
        public void onConnecting() {
            LogUtils.i("V2TIMSDKListenerImpl", "TIM onConnecting");
        }

        @Override
        public void onKickedOffline() {
            LogUtils.i("V2TIMSDKListenerImpl", "onKickedOffline");
            if (this.listener != null) {
                this.listener.onKickedOffline();
            }
        }

        @Override
        public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
            // info.toString() is called without a guard, so info must be non-null here.
            LogUtils.i("HykbIMManager", "onSelfInfoUpdated info = " + info.toString());
            UserApi.UserInfoCache.instance.updateSelfInfo(info);
        }

        /**
         * User-info and status change events are ignored.
         */
        @Override
        public void onUserInfoChanged(List<V2TIMUserFullInfo> list) {
        }

        @Override
        public void onUserSigExpired() {
            LogUtils.i("V2TIMSDKListenerImpl", "onUserSigExpired");
            // Passes null to the cache's self-info update before the listener is notified.
            UserApi.UserInfoCache.instance.updateSelfInfo(null);
            if (this.listener != null) {
                this.listener.onUserSigExpired();
            }
        }

        @Override
        public void onUserStatusChanged(List<V2TIMUserStatus> list) {
        }
    }

    /**
     * After logging, forwards each of the five signaling events with its arguments unchanged,
     * including the data payload.
     */
    public final class SignalingListener extends V2TIMSignalingListener {

        public SignalingEvents listener;

        public SignalingListener(SignalingEvents signalingEvents) {
            this.listener = signalingEvents;
        }

        @Override
        public void onInvitationCancelled(String inviteId, String inviter, String data) {
            LogUtils.i("V2TIMSignalingListenerImpl", "jdoe onInvitationCancelled inviteID = " + inviteId + ", inviter = " + inviter);
            LogUtils.i("V2TIMSignalingListenerImpl", "jdoe onInvitationCancelled data = " + data);
            if (this.listener != null) {
                this.listener.onInvitationCancelled(inviteId, inviter, data);
            }
        }

        @Override
        public void onInvitationTimeout(String inviteId, List<String> invitees) {
            LogUtils.i("V2TIMSignalingListenerImpl", "jdoe onInvitationTimeout inviteID = " + inviteId);
            if (this.listener != null) {
                this.listener.onInvitationTimeout(inviteId, invitees);
            }
        }

        @Override
        public void onInviteeAccepted(String inviteId, String invitee, String data) {
            LogUtils.i("V2TIMSignalingListenerImpl", "jdoe onInviteeAccepted inviteID = " + inviteId + ", invitee = " + invitee);
            LogUtils.i("V2TIMSignalingListenerImpl", "jdoe onInviteeAccepted data = " + data);
            if (this.listener != null) {
                this.listener.onInviteeAccepted(inviteId, invitee, data);
            }
        }

        @Override
        public void onInviteeRejected(String inviteId, String invitee, String data) {
            LogUtils.i("V2TIMSignalingListenerImpl", "jdoe onInviteeRejected inviteID = " + inviteId + ", invitee = " + invitee);
            LogUtils.i("V2TIMSignalingListenerImpl", "jdoe onInviteeRejected data = " + data);
            if (this.listener != null) {
                this.listener.onInviteeRejected(inviteId, invitee, data);
            }
        }

        @Override
        public void onReceiveNewInvitation(String inviteId, String inviter, String groupId,
                List<String> inviteeList, String data) {
            LogUtils.i("V2TIMSignalingListenerImpl",
                    "jdoe onReceiveNewInvitation inviteID = " + inviteId + ", inviter = " + inviter);
            LogUtils.i("V2TIMSignalingListenerImpl", "jdoe onReceiveNewInvitation data = " + data);
            if (this.listener != null) {
                this.listener.onReceiveNewInvitation(inviteId, inviter, groupId, inviteeList, data);
            }
        }

    }

}
