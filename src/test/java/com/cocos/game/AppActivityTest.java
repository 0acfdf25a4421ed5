/*
 * Each test starts a Robolectric AppActivity and calls AppActivity.callNative with an SDK name, a
 * method, the argument "{}" and a callback id. It then checks the strings that ScriptBridge hands
 * back as "id=value". The backend is started with an adult id card number for compliance. tearDown
 * logs TapTap out, exits compliance, clears the account property and stops the server.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.Resources;

import backend.BackendServer;

import com.cocos.game.sdk.SDK;
import com.cocos.game.sdk.Tap;
import com.cocos.lib.ScriptBridge;
import com.starxgame.wshdw.R;
import com.tapsdk.lc.a0_2;
import com.tapsdk.lc.k_2;
import com.tapsdk.lc.l_2;
import com.taptap.sdk.compilance.TapTapCompliance;
import com.taptap.sdk.login.TapTapLogin;

import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import testsupport.Await;

/** The script's calls through AppActivity's entry, and the replies that reach the engine. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
  /**
   * Replies can arrive from other threads while the test polls, so they are kept in a
   * CopyOnWriteArrayList.
   */
  private final List<String> replies = new CopyOnWriteArrayList<>();
  private BackendServer backend;

  /** An app built without a game id. */
  public static class NoGameId extends AppActivity {
    private Resources resources;

    @Override
    public Resources getResources() {
      // The wrapped Resources is built once and cached, and its getString answers an empty string
      // for R.string.a and defers to the real resources for every other id.
      if (resources == null) {
        Resources base = super.getResources();
        resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
          @Override
          public String getString(int id) {
            return id == R.string.a ? "" : super.getString(id);
          }
        };
      }
      return resources;
    }
  }

  @Before
  public void setUp() throws Exception {
    Properties given = new Properties();
    given.setProperty("compliance.idcard.adult", "110101199001011237");
    backend = BackendServer.start(given);
    // Captures every reply the engine would receive as callbackId=value, in arrival order.
    ScriptBridge.attach((callbackId, value) -> replies.add(callbackId + "=" + value));
  }

  @After
  public void tearDown() {
    TapTapLogin.logout();
    TapTapCompliance.exit();
    System.clearProperty(TapTapLogin.ACCOUNT_SETTING);
    backend.stop();
  }

  private void start(Class<? extends AppActivity> type) {
    Robolectric.buildActivity(type).setup();
  }

  /** The replies to one callback id: each login leaves its compliance callback registered. */
  private List<String> repliesTo(String callbackId) {
    // Keeps only the replies to this id and strips the "id=" prefix, leaving the values in order.
    return replies.stream().filter(reply -> reply.startsWith(callbackId + "="))
        .map(reply -> reply.substring(callbackId.length() + 1)).collect(Collectors.toList());
  }

  private void call(String sdk, String method, String callbackId) {
    AppActivity.callNative(sdk, method, "{}", callbackId);
  }

  @Test
  public void hykbInitAndLoginReplyTrue() {
    start(AppActivity.class);
    call("Hykb", "init", "cb1");
    call("Hykb", "login", "cb2");
    // Both replies are already present when the calls return, so no wait is needed.
    assertEquals(List.of("cb1=true", "cb2=true"), replies);
  }

  @Test
  public void hykbLoginRepliesFalseWithoutGameId() {
    start(NoGameId.class);
    call("Hykb", "login", "cb2");
    // With NoGameId's empty string for that resource, login answers false.
    assertEquals(List.of("cb2=false"), replies);
  }

  @Test
  public void topOnInitPlaysTheRewardedAdAndShowAdRepliesTrue() {
    start(AppActivity.class);
    call("TopOn", "init", "cb3");
    call("TopOn", "showAd", "cb4");
    // The ad's reward goes to showAd's callback id; its close after the reward reports nothing.
    Await.until(() -> replies.size() == 3);
    assertEquals(List.of("cb3=true", "cb4=true", "cb4=true"), replies);
  }

  @Test
  public void tapInitLoginAndLogout() {
    start(AppActivity.class);
    // Selects the account that TapTap login signs in as for this test.
    System.setProperty(TapTapLogin.ACCOUNT_SETTING, "adult");
    call("Tap", "init", "cb5");
    call("Tap", "login", "cb6");
    // Compliance reports 500 for the verified adult.
    Await.until(() -> !repliesTo("cb6").isEmpty());
    call("Tap", "logout", "cb7");
    assertEquals(List.of("true"), repliesTo("cb5"));
    assertEquals(List.of("true"), repliesTo("cb6"));
    // Logout sends nothing to its own id, so its effect is checked by the current Tap account
    // being cleared.
    assertEquals(List.of(), repliesTo("cb7"));
    assertNull(TapTapLogin.getCurrentTapAccount());
  }

  @Test
  public void tapLoginRepliesFalseWhenSignInFails() {
    start(AppActivity.class);
    call("Tap", "init", "cb5");
    // No account property is set here, and login answers false without any wait.
    call("Tap", "login", "cb9");
    assertEquals(List.of("cb5=true", "cb9=false"), replies);
  }

  @Test
  public void tapShareRepliesFalseOnItsOwnIdWithoutTapTap() {
    start(AppActivity.class);
    call("Tap", "init", "cb5");
    call("Tap", "share", "cb8");
    // Share answers on the fixed id Tap.shareCallback instead of the cb8 it was given.
    assertEquals(List.of("cb5=true", "Tap.shareCallback=false"), replies);
  }

  @Test
  public void leaderboardPutsTheScoreOnTheBoard() {
    start(AppActivity.class);
    // After start the SDK singleton is the Tap instance; the asserts check that the first entry of
    // the page read for "world" belongs to player-1 with the value 20.0.
    Tap tap = (Tap) SDK.getInstance();
    tap.Leaderboard(new a0_2("player-1"));
    TestObserver<l_2> page = new TestObserver<>();
    k_2.e("world").q(0, 10, null, null).e(page);
    assertEquals("player-1", page.values().get(0).b().get(0).user.objectId);
    assertEquals(20.0, page.values().get(0).b().get(0).values.get("world"), 0);
    // getLeaderboard is only called here, and nothing about its effect is asserted.
    tap.getLeaderboard();
  }
}
