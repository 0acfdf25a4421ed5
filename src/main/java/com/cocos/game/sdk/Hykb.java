/*
 * Bridges the script side to the UnionFcm SDK. init acknowledges at once with "true". login starts
 * that SDK with a game id read from string resources and replies to the same callbackId through
 * the listener.
 */
package com.cocos.game.sdk;

import com.cocos.game.AppActivity;
import com.m3839.sdk.single.UnionFcmParam;
import com.m3839.sdk.single.UnionFcmSDK;
import com.m3839.sdk.single.UnionFcmUser;
import com.m3839.sdk.single.UnionV2FcmListener;
import com.starxgame.wshdw.R;

import java.util.Map;

public class Hykb extends SDK {
  public Hykb(AppActivity activity, Map<String, SDK> sdks) {
    super(activity, sdks);
  }

  public void init(String data, final String callbackId) {
    AppActivity.sendToScript(callbackId, "true");
  }

  public void login(String data, final String callbackId) {
    // The UnionFcm SDK is first set up here inside login, so this listener is the only path back
    // to the script for the login callbackId.
    UnionFcmSDK.init(activity, new UnionFcmParam.Builder()
        .setGameId(activity.getString(R.string.a))
        .setOrientation(1)
        .build(), new UnionV2FcmListener() {
      @Override
      public void onFailed(int code, String message) {
        AppActivity.sendToScript(callbackId, "false");
      }

      @Override
      public void onSucceed(UnionFcmUser unionFcmUser) {
        // A null user sends no reply, so the callbackId gets no answer in that case.
        if (unionFcmUser != null) {
          AppActivity.sendToScript(callbackId, "true");
        }
      }
    });
  }
}
