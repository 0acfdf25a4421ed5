/*
 * Stand-in for the ad SDK: the rewarded-video listener.
 */
package com.anythink.rewardvideo.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Callbacks of a rewarded video's load and playback.
 */
public interface ATRewardVideoListener {
  void onReward(ATAdInfo info);

  void onRewardedVideoAdClosed(ATAdInfo info);

  void onRewardedVideoAdFailed(AdError error);

  void onRewardedVideoAdLoaded();

  void onRewardedVideoAdPlayClicked(ATAdInfo info);

  void onRewardedVideoAdPlayEnd(ATAdInfo info);

  void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info);

  void onRewardedVideoAdPlayStart(ATAdInfo info);
}
