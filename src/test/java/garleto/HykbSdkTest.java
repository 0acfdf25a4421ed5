/*
 * Exercises HykbSdk end to end against a backend server whose garleto.* properties supply the home
 * config, a gift code, game links and a group-join key. Each test starts its own server,
 * initialises the SDK on a fresh activity and drives the dialogs through their views. It finds
 * dialogs by their class's simple name and reads opened links from the next started activity.
 * Callback results are collected as text in results so order and count can be asserted.
 */
package garleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.util.ConditionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import app.prompt.ActionTipDialog;
import app.prompt.CodeInputDialog;
import app.prompt.ConfirmDialog;
import app.prompt.NoticeDialog;
import backend.BackendServer;
import garleto.flow.HykbSdk;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class HykbSdkTest {

    /**
     * Fragments spliced into the garleto.home JSON: state 1 switches the activation and gift
     * dialogs on, and popContent becomes the dialog title.
     */
    private static final String ACTIVATION_ON = "\"activationCode\":{\"state\":1,\"popContent\":\"Enter your activation code\"}";
    private static final String GIFT_ON = "\"giftBagCode\":{\"state\":1,\"popContent\":\"Enter your gift code\"}";

    private BackendServer server;
    private Activity activity;
    /**
     * JUnit creates a new instance for each test method, so sdk and results start fresh every
     * time.
     */
    private final HykbSdk sdk = new HykbSdk();
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared on the process-wide manager so that the group-join tests get the key from the
        // server rather than from a value left by an earlier test.
        CommonMananger.getInstance().setQqGroupUrl("");
        // The double-click guard keeps its last time across tests while the test clock restarts.
        Field last = ConditionUtils.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        // With the clock back at 0, a last click at -1000 lies 1000 ms back, beyond the
        // half-second window, so the first click of a test counts.
        last.setLong(null, -1000);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private void startServer(String home) throws Exception {
        Properties given = new Properties();
        given.setProperty("garleto.home", home);
        given.setProperty("garleto.gift.GIFT-1", "Starter pack");
        // pageTurn lists links per pageId; openGameLink(5) is expected to open the h5Link of entry
        // 5.
        given.setProperty("garleto.pageTurn", "[{\"pageId\":5,\"kbLink\":\"kb://game/5\",\"h5Link\":\"http://game.test/5\"}]");
        given.setProperty("garleto.qqKey", "mqqapi://card/show_pslcard?uin=42");
        server = BackendServer.start(given);
    }

    private void init(String gameId) {
        // The callback records the result code, for example "init 1000" on success or "init 2001"
        // for an empty game id.
        sdk.init(activity, gameId, 1, (code, msg) -> results.add("init " + code));
    }

    /**
     * Looks up the fragment under its class's simple name as tag and waits until its dialog exists
     * and is showing.
     */
    private <T extends DialogFragment> T shown(Class<T> type) {
        Await.until(() -> {
            DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(type.getSimpleName());
            return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing();
        });
        return type.cast(activity.getFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /**
     * Overload for code dialogs held by the SDK's flows: it waits on that instance instead of a
     * tag lookup.
     */
    private CodeInputDialog shown(CodeInputDialog dialog) {
        Await.until(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        return dialog;
    }

    /**
     * Waits for a started activity and consumes it, so each call returns the data URI of the next
     * link opened.
     */
    private String opened() {
        Await.until(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        return intent.getDataString();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString().trim();
    }

    /**
     * Enters the code and presses the action button. With an expected error, it waits until the
     * error text is visible with exactly that text; with null, it waits for nothing.
     */
    private void submit(CodeInputDialog dialog, String code, String expectedError) {
        dialog.codeInput.setText(code);
        dialog.actionButton.performClick();
        if (expectedError != null) {
            Await.until(() -> dialog.errorText.getVisibility() == View.VISIBLE
                    && expectedError.equals(text(dialog.errorText)));
        }
    }

    /** Init shows the force-update tip, activation codes are refused, a gift code works once. */
    @Test
    public void initTipThenActivationRefusedAndGiftCodeAcceptedOnce() throws Exception {
        // forceUpdate with state 1 shows the tip during init, with the right button linking to the
        // update URL.
        startServer("{\"forceUpdate\":{\"state\":1,\"popContent\":\"A new version is out\",\"btnLeftDesc\":\"Later\","
                + "\"btnRightDesc\":\"Update\",\"btnRightLink\":\"http://update.test/\"}," + ACTIVATION_ON + "," + GIFT_ON + "}");
        init("100");

        ActionTipDialog tip = shown(ActionTipDialog.class);
        assertEquals("A new version is out", text(tip.findViewById(com.m3839.sdk.common.R.id.hykb_common_tip_content)));
        // No init result arrives while the tip is showing; it comes only after the left button is
        // pressed.
        assertTrue(results.isEmpty());
        tip.findViewById(com.m3839.sdk.common.R.id.hykb_common_tip_right).performClick();
        assertEquals("http://update.test/", opened());
        tip.findViewById(com.m3839.sdk.common.R.id.hykb_common_tip_left).performClick();
        Await.until(() -> results.contains("init 1000"));
        assertTrue(sdk.initialized);

        // The device check fails, so the code dialog opens; the activation code is refused there.
        sdk.activateCode("device-1", (code, msg) -> results.add("activation " + code));
        // The flow's dialog field is set asynchronously after the device check, so it is awaited
        // before use.
        Await.until(() -> sdk.activationFlow.dialog != null);
        CodeInputDialog activation = shown(sdk.activationFlow.dialog);
        assertEquals("Enter your activation code", text(activation.titleText));
        submit(activation, "ACT-0001", "激活码无效");
        // A refused code leaves the dialog open, so it is dismissed here before the next flow.
        activation.dismiss();

        sdk.claimGiftBag("device-1", (code, msg, name) -> results.add("gift " + code + " " + name));
        CodeInputDialog gift = shown(sdk.giftFlow.dialog);
        submit(gift, "GIFT-1", null);
        Await.until(() -> results.contains("gift 100 Starter pack"));
        // After the success, the dialog is cleared and waited out of the fragment manager before
        // the same instance is shown again.
        gift.clearButton.performClick();
        Await.until(() -> !gift.isAdded());

        sdk.claimGiftBag("device-1", (code, msg, name) -> results.add("gift " + code + " " + name));
        // The same dialog and code now get the used-code error, and results gains no gift entry.
        submit(shown(gift), "GIFT-1", "礼包码已被使用");
        assertEquals(List.of("init 1000", "gift 100 Starter pack"), results);
    }

    /** The home notice, a popup, a game link and the QQ group open what the server configured. */
    @Test
    public void noticesAndLinksOpenTheConfiguredLinks() throws Exception {
        startServer("{\"popup\":[{\"pageId\":3,\"title\":\"Event\",\"content\":\"<p>Double rewards</p>\","
                + "\"button\":[{\"content\":\"Join\",\"h5Link\":\"http://event.test/3\"}]}],"
                + "\"evaPopup\":[{\"content\":\"<p>Welcome back</p>\",\"button\":[{\"h5Link\":\"http://notice.test/\"}]}]}");
        init("100");
        Await.until(() -> results.contains("init 1000"));

        sdk.openHomePopup(activity);
        NoticeDialog notice = shown(NoticeDialog.class);
        // The evaPopup HTML content is expected as plain text, without its tags.
        assertEquals("Welcome back", text(notice.contentText));
        notice.actionImage.performClick();
        assertEquals("http://notice.test/", opened());

        // A second popup within half a second of the first is ignored (ConditionUtils).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        sdk.openPopup(activity, 3);
        ConfirmDialog confirm = shown(ConfirmDialog.class);
        // pageId 3 selects the popup whose title and content fill the dialog, and its first
        // button's content labels the confirm button.
        assertEquals("Event", text(confirm.subtitle));
        assertEquals("Double rewards", text(confirm.messageText));
        View join = confirm.findViewById(com.m3839.sdk.common.R.id.hykb_common_confirm);
        assertEquals("Join", text(join));
        join.performClick();
        assertEquals("http://event.test/3", opened());

        // The first use loads the links (and the QQ key), then opens the web link of that game type.
        sdk.openGameLink(5);
        assertEquals("http://game.test/5", opened());
        sdk.joinQqGroup();
        assertEquals("mqqapi://card/show_pslcard?uin=42", opened());
    }

    @Test
    public void joinQqGroupLoadsTheKeyFirst() throws Exception {
        // An empty home config still lets joinQqGroup open the key from garleto.qqKey.
        startServer("{}");
        init("100");
        Await.until(() -> results.contains("init 1000"));
        sdk.joinQqGroup();
        assertEquals("mqqapi://card/show_pslcard?uin=42", opened());
    }

    /** A popup without a page, before init, refused checks, a failed init, a switched-off feature and an empty code. */
    @Test
    public void refusalsAndErrors() throws Exception {
        // A null page hides the subtitle; this runs before any server or init.
        ConfirmDialog.showConfirm(activity, null);
        assertEquals(View.GONE, shown(ConfirmDialog.class).subtitle.getVisibility());

        // activationCode state 0 switches activation off. Before init, both calls record result 2
        // synchronously, as the assertion runs without waiting.
        startServer("{\"activationCode\":{\"state\":0,\"popContent\":\"off\"}," + GIFT_ON + "}");
        sdk.activateCode("device-1", (code, msg) -> results.add("activation " + code));
        sdk.claimGiftBag("device-1", (code, msg, name) -> results.add("gift " + code));
        assertEquals(List.of("activation 2", "gift 2"), results);

        CommonMananger.getInstance().setContext(activity);
        CommonMananger.getInstance().setGameId("100");
        Boolean[] verified = new Boolean[1];
        // verifyDevice is static and uses the game id and context set on the shared manager just
        // above; device-1 is not verified, so the flag is false.
        HykbSdk.verifyDevice("device-1", flag -> verified[0] = flag);
        Await.until(() -> verified[0] != null);
        assertFalse(verified[0]);

        results.clear();
        // An empty game id makes init report 2001 and leaves initialized false; a gift claim
        // afterwards still answers 2.
        init("");
        Await.until(() -> !results.isEmpty());
        assertEquals(List.of("init 2001"), results);
        assertFalse(sdk.initialized);
        sdk.claimGiftBag("device-1", (code, msg, name) -> results.add("gift " + code));
        assertEquals("gift 2", results.get(1));

        results.clear();
        init("100");
        Await.until(() -> results.contains("init 1000"));
        sdk.activateCode("device-1", (code, msg) -> results.add("activation " + code));
        // With activation switched off on the server, activateCode answers 1001 after init and
        // never creates verifyFlow.
        assertEquals("activation 1001", results.get(1));
        assertNull(sdk.verifyFlow);

        sdk.claimGiftBag("device-1", (code, msg, name) -> results.add("gift " + code));
        // An empty gift code is rejected inside the dialog with the empty-code message, and no
        // callback is added, so results still holds 2 entries.
        submit(shown(sdk.giftFlow.dialog), "", "礼包码不能为空");
        assertEquals(2, results.size());
    }
}
