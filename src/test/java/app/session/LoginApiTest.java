/*
 * Drives LoginApi's session, friendship, profile and account calls against a BackendServer
 * configured per test with app ids for games g9 to g12 and a signature lifetime. Each test builds
 * a Robolectric Activity and switches users by calling loginWithUserId again. It waits on Got, a
 * recorder that implements every callback kind, so ok() can await the call and assert success.
 * tearDown destroys the IM session before stopping the server.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.bean.FriendInfo;
import app.bean.FriendOperationResult;
import app.bean.FriendRequestMapper;
import app.bean.FriendRequestRef;
import app.bean.UserInfo;
import app.bean.UserProfile;
import app.listener.ActionCallback;
import app.listener.FriendshipEvents;
import app.listener.IMSdkEvents;
import app.listener.InitCallback;

import backend.BackendServer;
import backend.SessionEndpoints;

import com.m3839.sdk.common.util.SharedDataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {
    private BackendServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // 604800000 ms is seven days, so no signature expires during an ordinary test.
        server = start("604800000");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        LoginApi.destroyIM();
        server.stop();
    }

    /**
     * Each server gets the game-to-app-id mapping that the tests' init calls look up, plus the
     * signature lifetime in milliseconds, which the expiry test shortens.
     */
    private static BackendServer start(String sigTtlMs) throws Exception {
        Properties given = new Properties();
        given.setProperty("session.appId.g9", "1009");
        given.setProperty("session.appId.g10", "1010");
        given.setProperty("session.appId.g11", "1011");
        given.setProperty("session.appId.g12", "1012");
        given.setProperty("session.sigTtlMs", sigTtlMs);
        return BackendServer.start(given);
    }

    @Test
    public void initLoginWithSdkAndLogout() {
        Got<Void> init = new Got<>();
        // initSdk uses game g9, and after the SDK login the user id stored in SharedDataUtil must
        // match both the callback's user and the SessionManager singleton.
        LoginApi.initSdk(activity, "g9", 1, init);
        ok(init);
        Got<UserInfo> login = new Got<>();
        LoginApi.loginWithSdk(activity, login);
        ok(login);
        assertEquals(SharedDataUtil.getUserId(), login.value.getUserId());
        assertEquals(login.value.getUserId(), SessionManager.getInstance().getUserId());
        assertTrue(LoginApi.isImLoggedIn());

        Got<Void> logout = new Got<>();
        LoginApi.logoutSdk(activity, logout);
        // logoutSdk has not called back yet, and the logout completes only once destroyIM runs on
        // the next lines.
        assertFalse(logout.done);
        LoginApi.destroyIM();
        ok(logout);
        assertFalse(LoginApi.isImLoggedIn());
        // Logging out also clears the stored user state to an empty value.
        assertTrue(SharedDataUtil.getUserState().isEmpty());
        // told once: a later destroyIM does not call the old logout callback again
        logout.done = false;
        LoginApi.destroyIM();
        assertFalse(logout.done);
    }

    @Test
    public void friendsOfTwoUsers() {
        // Game g10, with the Events listener added before any login so it records the friendship
        // events of both users.
        initIM("g10");
        Events events = new Events();
        LoginApi.addFriendListener(events);
        login("B");
        UserProfile nick = new UserProfile();
        // B's nickname Bobby is set first so that A's later search for "Bob" can find it.
        nick.setNickname("Bobby");
        Got<Void> named = new Got<>();
        LoginApi.updateUserInfo(nick, named);
        ok(named);

        login("A");
        Got<FriendOperationResult> add = new Got<>();
        LoginApi.addFriend("B", "hello from A", add);
        // Result code 0 means the request was sent, but A and B are not friends until B accepts.
        assertEquals(0, ok(add).getResultCode());

        login("B");
        Got<FriendRequestMapper> requests = new Got<>();
        LoginApi.getFriendRequests(requests);
        // B's only pending request is A's, and it carries the wording A sent.
        FriendRequestRef request = ok(requests).getRequests().get(0);
        assertEquals("A", request.getUserId());
        assertEquals("hello from A", request.getWording());
        Got<FriendOperationResult> accept = new Got<>();
        // Accepting fires onFriendsAdded with A and onFriendRequestsDeleted for A, and then A is
        // B's only listed friend.
        LoginApi.acceptFriendRequest(request, accept);
        assertEquals("A", ok(accept).getUserId());
        assertEquals("A", events.added.get(0).getUserId());
        assertEquals(Collections.singletonList("A"), events.requestsDeleted);
        assertEquals("A", friends().get(0).getUserId());

        login("A");
        // The friendship shows on both sides: A now lists B without having accepted anything.
        assertEquals("B", friends().get(0).getUserId());
        Got<List<FriendInfo>> found = new Got<>();
        LoginApi.searchFriends("Bob", found);
        assertEquals("Bobby", ok(found).get(0).getNickname());
        Got<List<FriendOperationResult>> deleted = new Got<>();
        // Deleting B reports code 0 for that id, fires onFriendsDeleted with B and leaves A's list
        // empty.
        LoginApi.deleteFriends(Collections.singletonList("B"), deleted);
        assertEquals(0, ok(deleted).get(0).getResultCode());
        assertEquals(Collections.singletonList("B"), events.deleted);
        assertTrue(friends().isEmpty());

        // a second request is refused, a third one deleted
        Got<FriendOperationResult> again = new Got<>();
        LoginApi.addFriend("B", "again", again);
        ok(again);
        login("B");
        Got<FriendOperationResult> refused = new Got<>();
        // refuseFriendRequest answers with the requester's id, which here is A.
        LoginApi.refuseFriendRequest(firstRequest(), refused);
        assertEquals("A", ok(refused).getUserId());
        login("A");
        LoginApi.addFriend("B", "once more", new Got<>());
        login("B");
        Got<Void> dropped = new Got<>();
        // deleteFriendRequest only removes the request, so afterwards B has no pending request and
        // still no friends.
        LoginApi.deleteFriendRequest(firstRequest(), dropped);
        ok(dropped);
        Got<FriendRequestMapper> none = new Got<>();
        LoginApi.getFriendRequests(none);
        assertTrue(ok(none).getRequests().isEmpty());
        assertTrue(friends().isEmpty());
    }

    @Test
    public void userInfoAndAccount() {
        initIM("g11");
        login("C");
        Got<UserInfo> before = new Got<>();
        LoginApi.queryUserInfo("C", before);
        // Before any update the nickname reads as an empty string, not null.
        assertEquals("", ok(before).getNickname());
        UserProfile profile = new UserProfile();
        profile.setNickname("Carol");
        Got<Void> updated = new Got<>();
        LoginApi.updateUserInfo(profile, updated);
        ok(updated);
        Got<UserInfo> after = new Got<>();
        LoginApi.queryUserInfo("C", after);
        assertEquals("Carol", ok(after).getNickname());
        Got<UserProfile> read = new Got<>();
        // getUserInfo yields a UserProfile and queryUserInfo a UserInfo, and both show the updated
        // nickname.
        LoginApi.getUserInfo("C", read);
        assertEquals("Carol", ok(read).getNickname());

        String account = "13800000000";
        Got<Void> sent = new Got<>();
        // The server records the sent code in SessionEndpoints.OUTBOX under the account, and the
        // test reads it back there to verify.
        LoginApi.sendVerifyCode(account, "unbind", sent);
        ok(sent);
        Got<Void> verified = new Got<>();
        // getVerifyToken returns the token directly as well as calling back, and that one token
        // then authorizes both the password change and the unbind.
        String token = LoginApi.getVerifyToken(account, SessionEndpoints.OUTBOX.get(account), verified);
        ok(verified);
        Got<Void> changed = new Got<>();
        LoginApi.changePassword(token, "new-secret", changed);
        ok(changed);
        Got<Void> unbound = new Got<>();
        LoginApi.unbindAccount(token, account, unbound);
        ok(unbound);
    }

    @Test
    public void errors_clientChecksAndFailedReplies() {
        Got<Void> unknownGame = new Got<>();
        // An unknown game id fails init with 2002, which is checked through the recorded code
        // instead of ok().
        LoginApi.initIM(activity, "no-such-game", 0, unknownGame);
        unknownGame.await();
        assertEquals(2002, unknownGame.code);

        initIM("g12");
        Got<FriendOperationResult> signedOut = new Got<>();
        // After initIM but before any login, addFriend fails.
        LoginApi.addFriend("E", "hi", signedOut);
        signedOut.await();
        assertFalse(signedOut.ok);
        Got<UserInfo> noUser = new Got<>();
        // An empty user id is refused with 2003.
        LoginApi.loginWithUserId("", "", noUser);
        noUser.await();
        assertEquals(2003, noUser.code);

        login("D");
        Got<FriendOperationResult> longWording = new Got<>();
        // A wording of 31 characters is refused with 600001 and adding oneself (D) with 600002,
        // both answered within the call, since no await precedes the asserts.
        LoginApi.addFriend("E", "0123456789012345678901234567890", longWording);
        assertEquals(600001, longWording.code);
        Got<FriendOperationResult> self = new Got<>();
        LoginApi.addFriend("D", "hi", self);
        assertEquals(600002, self.code);

        Got<Void> wrongCode = new Got<>();
        // A code that was never sent to this account fails verification.
        LoginApi.getVerifyToken("13900000000", "000000", wrongCode);
        wrongCode.await();
        assertFalse(wrongCode.ok);
    }

    @Test
    public void errors_expiredSignatureEndsSession() throws Exception {
        // Restarts the server with a 300 ms signature lifetime, and the 400 ms sleep below
        // outlasts it before the next call.
        server.stop();
        server = start("300");
        Events events = new Events();
        LoginApi.addSdkListener(events);
        initIM("g12");
        login("F");
        Thread.sleep(400);
        Got<List<FriendInfo>> list = new Got<>();
        LoginApi.getFriendList(list);
        list.await();
        // The call made with the expired signature fails, the SDK listener gets onUserSigExpired
        // and the IM session ends.
        assertFalse(list.ok);
        assertTrue(events.sigExpired);
        assertFalse(LoginApi.isImLoggedIn());
    }

    private void initIM(String gameId) {
        Got<Void> init = new Got<>();
        LoginApi.initIM(activity, gameId, 0, init);
        ok(init);
    }

    /**
     * Logs the user in with an empty second argument and asserts that the session belongs to that
     * user.
     */
    private static void login(String userId) {
        Got<UserInfo> login = new Got<>();
        LoginApi.loginWithUserId(userId, "", login);
        assertEquals(userId, ok(login).getUserId());
    }

    private static List<FriendInfo> friends() {
        Got<List<FriendInfo>> list = new Got<>();
        LoginApi.getFriendList(list);
        return ok(list);
    }

    private static FriendRequestRef firstRequest() {
        Got<FriendRequestMapper> requests = new Got<>();
        LoginApi.getFriendRequests(requests);
        return ok(requests).getRequests().get(0);
    }

    /**
     * Awaits the callback and fails with its code and message unless it succeeded, then returns
     * the success value, which is null for callbacks without a result.
     */
    private static <T> T ok(Got<T> got) {
        got.await();
        assertTrue(got.code + " " + got.msg, got.ok);
        return got.value;
    }

    /** Records one callback, whichever kind. */
    static final class Got<T> implements ResultCallback<T>, ActionCallback, InitCallback {
        T value;
        int code;
        String msg;
        boolean done;
        boolean ok;

        @Override
        public void onSuccess(T result) {
            value = result;
            ok = done = true;
        }

        @Override
        public void onSuccess() {
            ok = done = true;
        }

        /**
         * Only done is set here, so ok stays false, while both success paths set ok and done
         * together.
         */
        @Override
        public void onError(int code, String message) {
            this.code = code;
            msg = message;
            done = true;
        }

        /**
         * ActionCallback's failure is recorded exactly as onError records it.
         */
        @Override
        public void onFailed(int code, String message) {
            onError(code, message);
        }

        /**
         * Polls until any callback has arrived, success or not.
         */
        T await() {
            Await.until(() -> done);
            return value;
        }
    }

    /**
     * Collects the friendship and SDK events the tests check, while request additions and being
     * kicked offline are ignored.
     */
    static final class Events implements FriendshipEvents, IMSdkEvents {
        final List<FriendInfo> added = new ArrayList<>();
        final List<String> deleted = new ArrayList<>();
        final List<String> requestsDeleted = new ArrayList<>();
        boolean sigExpired;

        @Override
        public void onFriendsAdded(List<FriendInfo> friends) {
            added.addAll(friends);
        }

        @Override
        public void onFriendsDeleted(List<String> userIds) {
            deleted.addAll(userIds);
        }

        @Override
        public void onFriendRequestsAdded(List<FriendRequestRef> requests) {
        }

        @Override
        public void onFriendRequestsDeleted(List<String> userIds) {
            requestsDeleted.addAll(userIds);
        }

        @Override
        public void onKickedOffline() {
        }

        @Override
        public void onUserSigExpired() {
            sigExpired = true;
        }
    }
}
