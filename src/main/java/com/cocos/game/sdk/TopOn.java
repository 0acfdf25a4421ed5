/*
 * Runs rewarded video ads through the AnyThink SDK and reports their outcome to the script. init
 * sets up the SDK, creates one ad with a listener and loads it. showAd only records the callbackId
 * and acknowledges at once. Later listener events send "true" or "false" to that stored id through
 * showAdCallBack, and each play that starts preloads the next ad.
 */
package com.cocos.game.sdk;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.cocos.game.AppActivity;
import com.starxgame.wshdw.R;

import java.util.Map;

public class TopOn extends SDK {
  ATRewardVideoAd mRewardVideoAd;

  public TopOn(AppActivity activity, Map<String, SDK> sdks) {
    super(activity, sdks);
  }

  private String showAdCallbackId = "";

  public ATRewardVideoListener getRewardVideoListner() {
    return new ATRewardVideoListener() {
      // Set by onReward and cleared at each play start, so a close that follows a reward sends
      // nothing more. Example: start, reward, close sends "true" once; start, close sends "false"
      // once.
      private boolean rewarded;

      @Override
      public void onReward(ATAdInfo info) {
        rewarded = true;
        showAdCallBack(true);
      }

      // Closing reports false only for an ad that gave no reward.
      @Override
      public void onRewardedVideoAdClosed(ATAdInfo info) {
        if (!rewarded) showAdCallBack(false);
      }

      @Override
      public void onRewardedVideoAdFailed(AdError error) {
        Log.e("ContentValues", "onRewardedVideoAdFailed:" + error.getFullErrorInfo());
        showAdCallBack(false);
      }

      @Override
      public void onRewardedVideoAdLoaded() {
      }

      @Override
      public void onRewardedVideoAdPlayClicked(ATAdInfo info) {
      }

      @Override
      public void onRewardedVideoAdPlayEnd(ATAdInfo info) {
      }

      @Override
      public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info) {
        Log.e("ContentValues", "onRewardedVideoAdPlayFailed:" + error.getFullErrorInfo());
        showAdCallBack(false);
      }

      @Override
      public void onRewardedVideoAdPlayStart(ATAdInfo info) {
        rewarded = false;
        // Preload the next ad while the current one plays
        mRewardVideoAd.load();
      }
    };
  }

  public void init(String data, final String callbackId) {
    ATSDK.init(activity.getApplicationContext(), activity.getString(R.string.e), activity.getString(R.string.f));
    // The listener is attached before load so that load and play events reach it. mRewardVideoAd
    // must be set before any play starts, because onRewardedVideoAdPlayStart calls load on it.
    mRewardVideoAd = new ATRewardVideoAd(activity.getApplicationContext(), activity.getString(R.string.d));
    mRewardVideoAd.setAdListener(getRewardVideoListner());
    mRewardVideoAd.load();
    AppActivity.sendToScript(callbackId, "true");
  }

  public void showAd(String data, String callbackId) {
    showAdCallbackId = callbackId;
    AppActivity.sendToScript(callbackId, "true");
  }

  /**
   * Results go to the callbackId of the last showAd call.
   */
  public void showAdCallBack(boolean rewarded) {
    AppActivity.sendToScript(showAdCallbackId, rewarded ? "true" : "false");
  }
}
