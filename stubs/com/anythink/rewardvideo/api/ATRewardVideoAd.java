/*
 * Stand-in for the ad SDK: a rewarded video kept in memory. load() readies an ad on the main
 * thread and raises onRewardedVideoAdLoaded, or onRewardedVideoAdFailed before ATSDK.init or
 * without a placement. The game calls no show member, so the first ad an object loads plays
 * through as a user would watch it (start, reward, end, close); later loads only ready the next.
 */
package com.anythink.rewardvideo.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
  private final Handler main = new Handler(Looper.getMainLooper());
  private final String placementId;
  private ATRewardVideoListener listener;
  private boolean played;

  public ATRewardVideoAd(Context context, String placementId) {
    this.placementId = placementId;
  }

  public void setAdListener(ATRewardVideoListener listener) {
    this.listener = listener;
  }

  public void load() {
    main.post(() -> {
      if (!ATSDK.isInitialized() || placementId.isEmpty()) {
        listener.onRewardedVideoAdFailed(new AdError("no fill: sdk not initialised or no placement"));
        return;
      }
      listener.onRewardedVideoAdLoaded();
      if (!played) {
        played = true;
        ATAdInfo info = new ATAdInfo(placementId);
        listener.onRewardedVideoAdPlayStart(info);
        listener.onReward(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onRewardedVideoAdClosed(info);
      }
    });
  }
}
