/*
 * Stand-in for the Cocos engine (the host that runs the game script): its bridge that takes
 * native replies to the script. The host attaches the script side; by default replies are logged.
 */
package com.cocos.lib;

import android.util.Log;

public final class ScriptBridge {
  /** The script side of the bridge: gets each reply with the callback id it answers. */
  public interface Script {
    void onReply(String callbackId, String value);
  }

  private static volatile Script script = (callbackId, value) -> Log.i("ScriptBridge", callbackId + " " + value);

  private ScriptBridge() {
  }

  public static void attach(Script script) {
    ScriptBridge.script = script;
  }

  public static void reply(String callbackId, String value) {
    script.onReply(callbackId, value);
  }
}
