/*
 * Drives PayManager's payment flow end to end under Robolectric, against a local BackendServer
 * started before each test with a chosen channel list. Tests find each dialog as a fragment tagged
 * with its class's simple name, click its views, and run the main looper until the server's
 * answers arrive. Heard records the last code the game's callback received. The pay and click
 * helpers clear that code and move the clock past the double-click guard, so each assertion sees
 * only the step just taken.
 */
package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.pay.R;
import com.m3839.sdk.pay.platform.PayTempActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import app.paydialog.PayChannelDialog;
import app.paydialog.PayLimitDialog;
import app.paydialog.PayResultDialog;
import app.paydialog.PayRetryDialog;
import backend.BackendServer;
import backend.PayEndpoints;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    /** What the game's callback heard last; viaError: it came through onError. */
    static final class Heard implements PayResultCallback {
        /**
         * Null means nothing was heard since the last pay or click; those helpers reset it.
         */
        Integer code;
        String msg;
        /**
         * Tells the two routes apart: an unpaid close arrives through onResult (2199), while the
         * paid close in the retry test arrives through onError (9000).
         */
        boolean viaError;

        @Override
        public void onResult(CommonRespCodeBean bean) {
            code = bean.getCode();
            msg = bean.getMsg();
            viaError = false;
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            this.msg = msg;
            viaError = true;
        }
    }

    private BackendServer server;
    private ActivityController<Activity> controller;
    private Activity game;
    private Heard heard;

    @Before
    public void setUp() throws Exception {
        // With only "alipay" offered, payUntilUnpaid expects exactly one row in the channel list.
        server = start("alipay");
        controller = Robolectric.buildActivity(Activity.class).setup();
        game = controller.get();
        CommonMananger.getInstance().setGameId("1001");
        CommonMananger.getInstance().setContext(game);
        HykbLogin.init(game, "1001", 0, null);
        HykbLogin.login(game);
        // PayManager is a singleton shared by all tests, so it is released before each one.
        PayManager.getInstance().release();
        heard = new Heard();
        // The double-click guard keeps its last time across tests, while each test's clock starts anew.
        Field last = ConditionUtils.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        // Half of Long.MIN_VALUE puts the last click far in the past, while a difference such as
        // now minus it still fits in a long.
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Only pay.channels is set; closingTheChannelDialogOrAnUnusableConfigEndsThePayment restarts
     * the server with "bank" to get a config the flow refuses.
     */
    private static BackendServer start(String channels) throws Exception {
        Properties given = new Properties();
        given.setProperty("pay.channels", channels);
        return BackendServer.start(given);
    }

    @Test
    public void payShowsTheChannelsSubmitsPollsFiveTimesAndReportsUnpaid() {
        PayResultDialog result = payUntilUnpaid("cp-1");
        // Five pay/search queries run before the result dialog reports the order unpaid.
        assertEquals(5, PayEndpoints.searches("cp-1"));
        assertEquals("支付失败", text(result, R.id.o0));
        assertEquals("未支付", text(result, R.id.u0));
        assertEquals("60元宝", text(result, R.id.j0));
        assertEquals("6元", text(result, R.id.n0));
        assertEquals(View.VISIBLE, result.findViewById(R.id.s0).getVisibility());
        // pay/notify is posted after the dialog shows, so the test polls the server's record
        // rather than reading it at once.
        until(() -> "未支付".equals(PayEndpoints.notified("cp-1")));

        click(result.findViewById(R.id.c0));
        assertEquals(Integer.valueOf(2199), heard.code);
        assertFalse(heard.viaError);
        // The paying flag is cleared once the callback has fired, which lets the next pay start.
        assertFalse(PayManager.getInstance().paying.get());
    }

    @Test
    public void retryAfterTheTestPaidEndsInSuccessAndTheOrderIsThenRefused() {
        PayResultDialog result = payUntilUnpaid("cp-2");
        // Marks the order paid on the server, so the retry's query finds it paid and the result
        // dialog switches to success.
        assertTrue(PayEndpoints.markPaid("cp-2"));
        click(result.findViewById(R.id.s0));
        PayRetryDialog retry = shown(PayRetryDialog.class);
        assertEquals("¥ 6", text(retry, R.id.n0));
        until(() -> result.isAdded() && result.getView() != null && "支付成功".equals(text(result, R.id.o0)));
        assertFalse(retry.isAdded());
        assertEquals(View.GONE, result.findViewById(R.id.s0).getVisibility());
        until(() -> "ok".equals(PayEndpoints.notified("cp-2")));
        click(result.findViewById(R.id.c0));
        assertEquals(Integer.valueOf(9000), heard.code);
        assertTrue(heard.viaError);

        // The same game order again: the server has processed it, the limit dialog says so.
        pay(new PayDetail("60元宝", 6, "cp-2", "s1", "x"));
        click(shown(PayChannelDialog.class).findViewById(R.id.l0));
        PayLimitDialog limit = shown(PayLimitDialog.class);
        assertTrue(text(limit, R.id.x0).contains("已支付"));
        assertEquals("查看订单", text(limit, R.id.f0));
        click(limit.findViewById(com.m3839.sdk.common.R.id.hykb_common_confirm));
        assertEquals(Integer.valueOf(CommonRespCodeBean.errorPayLimitDialogClose().getCode()), heard.code);
        assertFalse(PayManager.getInstance().paying.get());
    }

    @Test
    public void theRetryDialogsCloseReportsItsCode() {
        click(payUntilUnpaid("cp-3").findViewById(R.id.s0));
        click(shown(PayRetryDialog.class).findViewById(R.id.D));
        assertEquals(Integer.valueOf(CommonRespCodeBean.errorPayRetryDialogClose().getCode()), heard.code);
    }

    @Test
    public void badParametersLoginAndNetworkAreReportedThroughTheCallback() {
        // The rejections test each limit one step past its edge: 17 characters of goods name,
        // amounts 0 and 50001, an empty order id and a 129-character order id.
        // theLongestAcceptedOrderReachesTheChannelDialog checks the accepted edges.
        rejected(new PayDetail("", 6, "cp", null, null), CommonRespCodeBean.errorPayParamGood());
        rejected(new PayDetail("12345678901234567", 6, "cp", null, null), CommonRespCodeBean.errorPayParamGoodLong());
        rejected(new PayDetail("gems", 0, "cp", null, null), CommonRespCodeBean.errorPayParamMoney());
        rejected(new PayDetail("gems", 50001, "cp", null, null), CommonRespCodeBean.errorPayParamMoneyLong());
        rejected(new PayDetail("gems", 6, "", null, null), CommonRespCodeBean.errorPayParamOrderId());
        rejected(new PayDetail("gems", 6, "c".repeat(129), null, null), CommonRespCodeBean.errorPayParamOrderIdLong());

        // With no login, pay is refused with the not-logged-in code before any request is made.
        HykbLogin.logout(game);
        rejected(new PayDetail("gems", 6, "cp", null, null), CommonRespCodeBean.errorNotLogin());
        HykbLogin.login(game);
        // A null active network makes the network check fail, so the network error code is
        // reported.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        rejected(new PayDetail("gems", 6, "cp", null, null), CommonRespCodeBean.errorNetwork());
        assertFalse(PayManager.getInstance().paying.get());
    }

    @Test
    public void theLongestAcceptedOrderReachesTheChannelDialog() {
        pay(new PayDetail("1234567890123456", 50000, "c".repeat(128), null, null));
        assertEquals("¥ 50000", text(shown(PayChannelDialog.class), R.id.n0));
        assertNull(heard.code);
    }

    @Test
    public void closingTheChannelDialogOrAnUnusableConfigEndsThePayment() throws Exception {
        pay(new PayDetail("gems", 6, "cp-4", null, null));
        // A second payment while this one runs is turned away: the first keeps its callback.
        Heard second = new Heard();
        // The 600 ms step gets past the click guard, so the second pay is refused only because a
        // payment is running; second.code staying null shows the first callback was kept.
        advance(600);
        PayManager.getInstance().pay(game, new PayDetail("gems", 6, "cp-5", null, null), second);
        click(shown(PayChannelDialog.class).findViewById(R.id.D));
        assertEquals(Integer.valueOf(CommonRespCodeBean.errorPayDialogClose().getCode()), heard.code);
        assertNull(second.code);

        server.stop();
        // A server offering only "bank" yields a config the flow rejects with the maintenance
        // code.
        server = start("bank");
        pay(new PayDetail("gems", 6, "cp-4", null, null));
        until(() -> heard.code != null);
        assertEquals(Integer.valueOf(CommonRespCodeBean.errorMaintenance().getCode()), heard.code);

        server.stop();
        // Points the API base at the stopped server's address, so the config request fails in
        // transport and HttpLoader's network code is reported.
        System.setProperty(BackendServer.API_BASE_SETTING, server.baseUrl());
        pay(new PayDetail("gems", 6, "cp-4", null, null));
        until(() -> heard.code != null);
        assertEquals(Integer.valueOf(HttpLoader.CODE_NETWORK), heard.code);
        assertFalse(PayManager.getInstance().paying.get());
    }

    /** The payment up to the unpaid result: config, channel dialog, submit, the pay page, back, five queries. */
    private PayResultDialog payUntilUnpaid(String orderId) {
        pay(new PayDetail("60元宝", 6, orderId, "s1", "x"));
        PayChannelDialog channels = shown(PayChannelDialog.class);
        assertEquals("60元宝", text(channels, R.id.g0));
        assertEquals("¥ 6", text(channels, R.id.n0));
        ListView list = (ListView) channels.findViewById(R.id.M);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("alipay", ((PayRequestParams) list.getAdapter().getItem(0)).channel);

        click(channels.findViewById(R.id.l0));
        // Submitting launches PayTempActivity with the server's pay page as its wxUrl extra.
        until(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(PayTempActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("wxUrl").startsWith(server.baseUrl() + "pay/page?orderId="));
        // The channel dialog shows the waiting text once the platform reports the order as
        // submitted.
        until(() -> "订单已提交，等待处理中".equals(text(channels, R.id.i0)));

        // Pausing and resuming the game stands for the player returning from the pay page; on
        // resume the handler starts polling pay/search.
        controller.pause().resume();
        PayResultDialog result = shown(PayResultDialog.class);
        assertFalse(channels.isAdded());
        return result;
    }

    /**
     * The 600 ms step keeps consecutive calls from being taken as a double click; clearing
     * heard.code ensures later asserts see only this payment's result.
     */
    private void pay(PayDetail detail) {
        heard.code = null;
        advance(600);
        PayManager.getInstance().pay(game, detail, heard);
    }

    private void rejected(PayDetail detail, CommonRespCodeBean expected) {
        pay(detail);
        // The expected bean's message becomes the assertion message, so a failure names the rule
        // that was broken.
        assertEquals(expected.getMsg(), Integer.valueOf(expected.getCode()), heard.code);
    }

    /**
     * Moves 600 ms forward before the click to pass the guard, then runs the looper with no time
     * advance to carry out the tasks the click posted.
     */
    private void click(View view) {
        heard.code = null;
        advance(600);
        view.performClick();
        advance(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T shown(Class<T> type) {
        until(() -> {
            // A dialog counts as shown only when it is added and its view exists, because text()
            // reads from that view.
            Fragment fragment = game.getFragmentManager().findFragmentByTag(type.getSimpleName());
            return fragment != null && fragment.isAdded() && fragment.getView() != null;
        });
        return (T) game.getFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    private static String text(Fragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    private static void advance(long millis) {
        // idleFor advances Robolectric's main-looper clock and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, its clock going forward, until the condition holds (answers come from a server). */
    private static void until(BooleanSupplier condition) {
        // A 20-second wall-clock limit turns a missing answer into a test failure instead of a
        // hang.
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) fail("timed out waiting");
            // Each pass moves the clock 100 ms and sleeps 5 ms of real time, which lets the
            // server's threads answer between checks.
            advance(100);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
