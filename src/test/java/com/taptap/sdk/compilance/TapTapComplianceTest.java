/*
 * Runs TapTapCompliance against a BackendServer given a client id and adult and minor id card
 * numbers, plus an optional extra property per test for play time, token lifetime or policy. setUp
 * starts an Activity, initializes TapTapSdk, logs out and registers a callback that appends every
 * compliance code. startup() signs in the named account and waits for the first code, where 500
 * lets play continue. Tests advance the main looper's clock to spend play time, read reminder
 * dialogs through the shadow, and replace server routes to control replies.
 */
package com.taptap.sdk.compilance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;

import com.taptap.sdk.compilance.bean.CheckPaymentResult;
import com.taptap.sdk.compilance.option.TapTapComplianceOptions;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import java.time.Duration;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.Await;

/** Compliance as a game uses it: TapTapSdk.init, a registered callback, then startup for a signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class TapTapComplianceTest {
    private static final String ADULT_ID = "110101199001011237";
    private static final String MINOR_ID = "110101201606010026";

    private final List<Integer> codes = new CopyOnWriteArrayList<>();
    private final TapTapComplianceCallback callback = (code, extra) -> codes.add(code);
    private BackendServer server;
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Starts the server with only the base properties, and tests needing one more call start
        // again.
        start(null, null);
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        TapTapSdk.init(activity, new TapTapSdkOptions("client-1", "token-1", 0), new TapTapComplianceOptions(true, true));
        // Logging out here means no signed-in account carries over from an earlier test.
        TapTapLogin.logout();
        TapTapCompliance.registerComplianceCallback(callback);
    }

    @After
    public void tearDown() {
        TapTapCompliance.unregisterComplianceCallback(callback);
        TapTapCompliance.exit();
        if (server != null) server.stop();
        // Clears both system properties so that an API base or account set by one test is not seen
        // by the next.
        System.clearProperty(BackendServer.API_BASE_SETTING);
        System.clearProperty(TapTapLogin.ACCOUNT_SETTING);
    }

    private void start(String key, String value) throws Exception {
        // Stops any running server first, so a test can restart it with one extra property.
        if (server != null) server.stop();
        Properties given = new Properties();
        given.setProperty("compliance.clientId", "client-1");
        given.setProperty("compliance.idcard.adult", ADULT_ID);
        given.setProperty("compliance.idcard.minor", MINOR_ID);
        if (key != null) given.setProperty(key, value);
        server = BackendServer.start(given);
    }

    /** Signs the account in with TapTap login, as Tap.login does, starts compliance and waits for its first code. */
    private void startup(String account) {
        System.setProperty(TapTapLogin.ACCOUNT_SETTING, account);
        TapTapLogin.loginWithScopes(activity, new String[]{"basic_info"}, new TapTapCallback<TapTapAccount>() {
            @Override
            public void onSuccess(TapTapAccount result) {
                TapTapCompliance.startup(activity, result.getUnionId());
            }

            @Override
            public void onFail(TapTapException exception) {
                throw new AssertionError(exception);
            }
        });
        // Returns after the first code only, and later codes keep being appended to codes.
        Await.until(() -> !codes.isEmpty());
    }

    /**
     * Puts either the result or the exception into out, so callers tell failure from success only
     * by type.
     */
    private static <T> TapTapCallback<T> into(AtomicReference<Object> out) {
        return new TapTapCallback<T>() {
            @Override
            public void onSuccess(T result) {
                out.set(result);
            }

            @Override
            public void onFail(TapTapException exception) {
                out.set(exception);
            }
        };
    }

    private Object await(AtomicReference<Object> out) {
        Await.until(() -> out.get() != null);
        // getAndSet(null) empties the slot so the same reference can be awaited again, as the
        // test-environment test does twice.
        return out.getAndSet(null);
    }

    private boolean payable(int amount) {
        AtomicReference<Object> out = new AtomicReference<>();
        TapTapCompliance.checkPaymentLimit(activity, amount, into(out));
        return ((CheckPaymentResult) await(out)).getStatus();
    }

    private static String reminder() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Gives null when no dialog has been shown or the latest one is no longer showing, after
        // pending main-looper work has run so a posted dialog appears.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    private static void play(int seconds) {
        // Moves the main looper's clock forward, running any work due in that span, which is how
        // play time passes in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void adultPlaysPaysWithoutLimitAndExitUnbinds() {
        startup("adult");
        assertEquals(List.of(500), codes);
        assertEquals(18, TapTapCompliance.getAgeRange());
        assertFalse(TapTapCompliance.getCurrentAccessToken().isEmpty());

        // A payment of 100000 passes for the adult, and no reminder dialog appears.
        assertTrue(payable(100000));
        assertNull(reminder());

        // exit resets the access token to an empty string and the age range to -1.
        TapTapCompliance.exit();
        assertEquals("", TapTapCompliance.getCurrentAccessToken());
        assertEquals(-1, TapTapCompliance.getAgeRange());
    }

    @Test
    public void minorWithoutPlayTimeGetsTheReminder() {
        startup("minor");
        // With no play time configured, the minor gets a code other than 500, age range 8, 0
        // seconds left and the reminder dialog.
        assertNotEquals(500, (int) codes.get(0));
        assertEquals(8, TapTapCompliance.getAgeRange());
        assertEquals(0, TapTapCompliance.getRemainingTime());
        assertEquals("您今日的游戏时间已用完", reminder());
    }

    @Test
    public void minorPlayTimeCountsDownInTheForegroundOnlyAndRunsOut() throws Exception {
        start("compliance.minorSeconds", "20");
        startup("minor");
        assertEquals(List.of(500), codes);
        // 20 seconds are configured, so 5 seconds of foreground play leave 15.
        assertEquals(20, TapTapCompliance.getRemainingTime());

        play(5);
        assertEquals(15, TapTapCompliance.getRemainingTime());
        // With the activity paused and stopped, 10 more seconds on the clock still leave 15.
        controller.pause().stop();
        play(10);
        assertEquals(15, TapTapCompliance.getRemainingTime());
        // back in the foreground a heartbeat goes out, and the server's count replaces the local one
        controller.start().resume();
        Await.until(() -> TapTapCompliance.getRemainingTime() > 15);

        // 25 seconds outlast whatever remains, so a second code other than 500 arrives, the time
        // left is 0 and the reminder shows.
        play(25);
        Await.until(() -> codes.size() == 2);
        assertNotEquals(500, (int) codes.get(1));
        assertEquals(0, TapTapCompliance.getRemainingTime());
        assertEquals("您今日的游戏时间已用完", reminder());
    }

    @Test
    public void minorPaymentsAreLimitedPerPaymentAndPerMonth() throws Exception {
        start("compliance.minorSeconds", "3600");
        startup("minor");
        assertEquals(List.of(500), codes);

        // With 3600 seconds of play the minor passes startup; 6000 is refused with the per-payment
        // reminder, while 4000 passes.
        assertFalse(payable(6000));
        assertEquals("单次充值不能超过50元", reminder());
        assertTrue(payable(4000));

        AtomicReference<Object> out = new AtomicReference<>();
        TapTapCompliance.submitPayment(18000, into(out));
        assertFalse(await(out) instanceof TapTapException);
        // After 18000 is submitted, the same 4000 that passed before is refused, so the monthly
        // total is what limits it now.
        assertFalse(payable(4000));
    }

    @Test
    public void testEnvironmentShowsItsTipAndMarksRequests() {
        AtomicReference<String> testMode = new AtomicReference<>();
        // Replaces the payment-submit route to capture the test_mode query value, where
        // String.valueOf turns an absent value into "null".
        server.route("anti-addiction/v1/payment-submit", r -> {
            testMode.set(String.valueOf(r.query.get("test_mode")));
            return "{\"success\":true,\"data\":{}}";
        });
        View decor = activity.getWindow().getDecorView();
        AtomicReference<Object> out = new AtomicReference<>();

        // Test mode adds a view tagged compliance_test_environment to the decor view and sends
        // test_mode=1; turning it off removes the view and drops the parameter.
        TapTapCompliance.setTestEnvironment(activity, true);
        assertNotNull(decor.findViewWithTag("compliance_test_environment"));
        TapTapCompliance.submitPayment(1, into(out));
        await(out);
        assertEquals("1", testMode.get());

        TapTapCompliance.setTestEnvironment(activity, false);
        assertNull(decor.findViewWithTag("compliance_test_environment"));
        TapTapCompliance.submitPayment(1, into(out));
        await(out);
        assertEquals("null", testMode.get());
    }

    @Test
    public void withoutTapTapLoginTheAuthorizationSignsInAndVerifies() {
        System.setProperty(TapTapLogin.ACCOUNT_SETTING, "adult");
        // startup with a game user id and no earlier TapTap login still ends with a signed-in
        // account and 500 for the adult.
        TapTapCompliance.startup(activity, "game-user");
        Await.until(() -> !codes.isEmpty());
        assertEquals(List.of(500), codes);
        assertNotNull(TapTapLogin.getCurrentTapAccount());
    }

    @Test
    public void anAccountWithoutRealNameIsNotLetIn() {
        // An account with no real-name data gets a code other than 500 and no access token.
        startup("nobody");
        assertNotEquals(500, (int) codes.get(0));
        assertEquals("", TapTapCompliance.getCurrentAccessToken());
    }

    @Test
    public void noNetworkGives1200() {
        // Keeps the stopped server's base URL as the API base so that requests reach an address
        // where nothing listens, which yields 1200.
        String base = server.baseUrl();
        server.stop();
        server = null;
        System.setProperty(BackendServer.API_BASE_SETTING, base);
        startup("adult");
        assertEquals(List.of(1200), codes);
    }

    @Test
    public void aFailedHeartbeatOutsideTheTimeRangePolicyGives1200() throws Exception {
        start("compliance.policyActive", "server");
        // With the policy property set to "server", a heartbeat answering HTTP 500 makes startup
        // report 1200.
        server.route("anti-addiction/v1/heartbeat", r -> {
            throw new BackendServer.HttpError(500, "heartbeat down");
        });
        startup("adult");
        assertEquals(List.of(1200), codes);
    }

    @Test
    public void anExpiredTokenGives9001AndUnbinds() throws Exception {
        // A token lifetime of 0 seconds expires at once, so startup reports 9001 and the token is
        // cleared.
        start("compliance.tokenSeconds", "0");
        startup("adult");
        assertEquals(List.of(9001), codes);
        assertEquals("", TapTapCompliance.getCurrentAccessToken());
    }
}
