/*
 * Tests the paid-check start path against one backend server that knows a paid type only for game
 * 42 and supplies network-bad texts. HykbSdk.start queries the type, caches it in preferences and
 * starts HykbCheckActivity. The tests build that activity from the started intent, drive it
 * through its state view and collect results in a recording CheckCallback. Other cases cover bad
 * arguments, an activity whose assets lack the config file, an unknown game, a failed ping and a
 * decoded reply that is not a full success.
 */
package paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.util.PreferencesUtils;
import com.m3839.sdk.paid.ui.HykbCheckActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Properties;

import backend.BackendServer;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class PaidCheckTest {

    /** A public root CA key: the check content is encrypted with it, and nobody here holds its private half. */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4jvhEXLeqKTTo1eqUKKP"
            + "C3eQyaKl7hLOllsBCSDMAZOnTjC3U/dDxGkAV53ijSLdhwZAAIEJzs4bg7/fzTtxRuLWZscFs3YnFo97nh6Vfe63SKMI2tavegw5BmV/Sl0fvBf4q77uKNd0f3p4mVmF"
            + "aG5cIzJLv07A6Fpt43C/dxC//AH2hdmoRBBYMql1GNXRor5H4idq9Joz+EkIYIvUX7Q6hL+hqkpMfT7PT19sdl6gSzeRntwi5m3OFBqOasv+zbMUZBfHWymeMr/y7vrT"
            + "C0LUq7dBMtoM1O/4gdW7jVg/tRvoSSiicNoxBN33shbyTApOB6jtSj1etX+jkMOvJwIDAQAB";

    /** One server for the class: PaidCheckView2 is a process singleton whose model keeps its host. */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        Properties given = new Properties();
        // paid.type.42 set to 1 is read back from PreferencesUtils.getPaidType; game 43 has no
        // entry.
        given.setProperty("paid.type.42", "1");
        // These two texts appear joined by a newline in the network-bad state.
        given.setProperty("paid.fcm.content", "Check your network");
        given.setProperty("paid.fcm.tips", "Retry later");
        server = BackendServer.start(given);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void startQueriesTheTypeOpensTheCheckScreenAndHearsTheRefusal() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Listener listener = new Listener();
        HykbSdk.start(game, "42", PUBLIC_KEY, listener);
        Await.until(() -> shadowOf(game).peekNextStartedActivity() != null);
        // The type is cached by the time the check screen is started, so reading it once the
        // intent exists gives 1.
        assertEquals(1, PreferencesUtils.getPaidType(game));

        // Robolectric does not launch the started intent, so the check activity is built from it
        // by hand.
        HykbCheckActivity check = Robolectric.buildActivity(HykbCheckActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        // The form state is reached asynchronously after setup, so it is awaited before filling
        // the inputs.
        Await.until(() -> check.stateView.state == HykbCheckActivity.STATE_FORM);
        check.nameInput.setText("Li Lei");
        check.idCardInput.setText("110101199003074514");
        check.stateView.button.performClick();
        Await.until(() -> listener.failure != null);
        // The server refuses the entered name and id card, and the listener records code 403 with
        // the message.
        assertEquals("403 the paid check refused this player", listener.failure);
        assertFalse(listener.success);
        assertEquals(HykbCheckActivity.STATE_REFUSED, check.stateView.state);

        // The type is cached now: the check screen opens at once, without the query.
        HykbSdk.start(game, "42", PUBLIC_KEY, listener);
        // On the cached path the intent is already there without any wait, unlike the first start.
        assertNotNull(shadowOf(game).getNextStartedActivity());
        HykbSdk.setDebug(true);
        // release2 clears the controller's app id, which the next assertion reads.
        HykbSdk.release2();
        assertNull(AntiController.getInstance().antiManager.appId);
    }

    @Test
    public void startRefusesBadArgumentsAndStopsWithoutTheIni() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Listener listener = new Listener();
        // Each null or empty argument makes start throw SessionInitCallback, used here as an
        // exception type.
        assertThrows(SessionInitCallback.class, () -> HykbSdk.start(null, "42", PUBLIC_KEY, listener));
        assertThrows(SessionInitCallback.class, () -> HykbSdk.start(game, "", PUBLIC_KEY, listener));
        assertThrows(SessionInitCallback.class, () -> HykbSdk.start(game, "42", "", listener));
        assertThrows(SessionInitCallback.class, () -> HykbSdk.start(game, "42", PUBLIC_KEY, null));

        // NoIniActivity returns the system assets, where the feature's config file is not found.
        Activity noIni = Robolectric.buildActivity(NoIniActivity.class).setup().get();
        HykbSdk.start(noIni, "42", PUBLIC_KEY, listener);
        // The toast is posted to the main looper, so the looper is drained before the toast text
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("找不到该功能的配置文件，请查看SDK的接入文档", ShadowToast.getTextOfLatestToast());
        // Without the config file, no activity is started and the listener receives no failure.
        assertNull(shadowOf(noIni).getNextStartedActivity());
        assertNull(listener.failure);
    }

    @Test
    public void unknownGameUnreachableHostAndUnverifiedReplyNeverPass() {
        // No type is given for game 43: the query fails, nothing is cached, the screen opens anyway.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Listener listener = new Listener();
        HykbSdk.start(game, "43", PUBLIC_KEY, listener);
        Await.until(() -> shadowOf(game).peekNextStartedActivity() != null);
        // -1 is what getPaidType gives when no type was cached for the game.
        assertEquals(-1, PreferencesUtils.getPaidType(game));
        HykbCheckActivity check = Robolectric.buildActivity(HykbCheckActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        Await.until(() -> check.stateView.state == HykbCheckActivity.STATE_FORM);

        // A failed ping shows the network-bad texts; Retry pings again.
        Await.until(() -> "Check your network".equals(CommonMananger.getInstance().getNetworkBadContent()));
        // An empty ping result is treated as a failed ping and switches the screen to the
        // network-bad state.
        new PingResultHandler(new CheckViewRef(check)).result("");
        assertEquals(HykbCheckActivity.STATE_NETWORK_BAD, check.stateView.state);
        assertEquals("Check your network\nRetry later", check.stateView.text.getText().toString());
        check.stateView.button.performClick();
        Await.until(() -> check.stateView.state == HykbCheckActivity.STATE_FORM);

        // A decoded reply that is not a full success is a failure.
        check.handlePaidResult(new PaidResult("100"));
        assertFalse(listener.success);
        assertEquals("-1 check refused: 100", listener.failure);
    }

    /**
     * Overrides only getAssets, so the SDK sees system assets without its configuration file.
     */
    public static final class NoIniActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            return Resources.getSystem().getAssets();
        }
    }

    /**
     * Records success as a flag and a failure as the code and message joined by a space.
     */
    private static final class Listener implements CheckCallback {
        boolean success;
        String failure;

        @Override
        public void onCheckSuccess() {
            success = true;
        }

        @Override
        public void onCheckFailure(int code, String message) {
            failure = code + " " + message;
        }
    }
}
