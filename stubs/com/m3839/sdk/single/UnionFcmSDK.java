/*
 * Stand-in for the union anti-addiction SDK's sign-in: signs in a local account for the game id,
 * kept in the app's preferences, and fails when the game id is empty. No real-name service is
 * reached.
 */
package com.m3839.sdk.single;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UnionFcmSDK {
  private UnionFcmSDK() {
  }

  public static void init(Activity activity, UnionFcmParam param, UnionV2FcmListener listener) {
    if (param.gameId == null || param.gameId.isEmpty()) {
      listener.onFailed(-1, "game id is empty");
      return;
    }
    SharedPreferences accounts = activity.getSharedPreferences("union_fcm", Activity.MODE_PRIVATE);
    String userId = accounts.getString(param.gameId, null);
    if (userId == null) {
      userId = UUID.randomUUID().toString();
      accounts.edit().putString(param.gameId, userId).apply();
    }
    listener.onSucceed(new UnionFcmUser(userId));
  }
}
