/*
 * Base class whose constructor stores the activity and makes the newest instance the one
 * getInstance returns. It also adds Hykb or TopOn instances to the shared map under their simple
 * class name.
 */
package com.cocos.game.sdk;

import com.cocos.game.AppActivity;

import java.util.Map;

public class SDK {
  static SDK self;

  AppActivity activity;

  static public SDK getInstance() {
    return self;
  }

  public SDK(AppActivity activity, Map<String, SDK> sdks) {
    this.activity = activity;
    SDK.self = this;
    // Only these SDKs are registered in the shared map
    if ("Hykb,TopOn".contains(this.getClass().getSimpleName())) {
      sdks.put(this.getClass().getSimpleName(), this);
    }
  }
}
