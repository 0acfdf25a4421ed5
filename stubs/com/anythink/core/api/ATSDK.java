/*
 * Stand-in for the ad SDK (TopOn; not served by any registry): its start, which keeps the app's
 * id and key. Ads load only after it.
 */
package com.anythink.core.api;

import android.content.Context;

public final class ATSDK {
  private static String appId;

  private ATSDK() {
  }

  public static void init(Context context, String appId, String appKey) {
    ATSDK.appId = appId.isEmpty() || appKey.isEmpty() ? null : appId;
  }

  public static boolean isInitialized() {
    return appId != null;
  }
}
