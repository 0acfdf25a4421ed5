package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.cocos.game.sdk.Hykb;
import com.cocos.game.sdk.SDK;
import com.cocos.game.sdk.Tap;
import com.cocos.game.sdk.TopOn;
import com.cocos.lib.ScriptBridge;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's main activity: creates the SDK bridges and carries the script's calls to them and
 * their replies back to the script.
 */
public class AppActivity extends Activity {
  private static AppActivity current;

  private final Map<String, SDK> sdks = new HashMap<>();
  // SDK registers only Hykb and TopOn in the map, so the activity keeps its Tap.
  private Tap tap;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    new Hykb(this, sdks);
    new TopOn(this, sdks);
    // Built last: Tap.share reaches the activity through SDK.getInstance().
    tap = new Tap(this, sdks);
    current = this;
  }

  /**
   * Called by the script: runs {@code method(data, callbackId)} of the named SDK on the UI thread.
   */
  public static void callNative(String sdkName, String method, String data, String callbackId) {
    AppActivity activity = current;
    activity.runOnUiThread(() -> {
      Object sdk = "Tap".equals(sdkName) ? activity.tap : activity.sdks.get(sdkName);
      try {
        sdk.getClass().getMethod(method, String.class, String.class).invoke(sdk, data, callbackId);
      } catch (Exception e) {
        Log.e("AppActivity", "callNative " + sdkName + "." + method, e);
      }
    });
  }

  /** Hands a reply for the script's callbackId to the engine. */
  public static void sendToScript(String callbackId, String value) {
    ScriptBridge.reply(callbackId, value);
  }
}
