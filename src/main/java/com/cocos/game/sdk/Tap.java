/*
 * Connects the script side to the TapTap SDK for setup, login with age compliance, logout, sharing
 * and leaderboard requests. login first registers the compliance callback, so the outcome of
 * TapTapCompliance.startup is reported to the login callbackId. That holds whether startup is
 * reached with a stored account or after a fresh login. Results go back as "true" or "false"
 * strings through AppActivity.sendToScript.
 */
package com.cocos.game.sdk;

import androidx.annotation.NonNull;

import annotations.NotNull;

import com.cocos.game.AppActivity;
import com.starxgame.wshdw.R;
import com.tapsdk.lc.a0_2;
import com.tapsdk.lc.k_2;
import com.tapsdk.lc.l_2;
import com.tapsdk.lc.x_2;
import com.taptap.sdk.compilance.TapTapCompliance;
import com.taptap.sdk.compilance.option.TapTapComplianceOptions;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.taptap.sdk.share.TapTapShareBuilder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class Tap extends SDK {
  public Tap(AppActivity activity, Map<String, SDK> sdks) {
    super(activity, sdks);
  }

  /**
   * Static, so it uses the activity of whichever SDK instance was built last, through getInstance.
   * The callbackId argument is not used, and every reply goes to the fixed id "Tap.shareCallback".
   */
  public static void share(String data, String callbackId) {
    int code = new TapTapShareBuilder().addTitle("阎王老爷喊你去投胎").addContents("我能闯到第八关，你呢？").addHashtagIds("hashtag ids").addGroupLabelId("group ids").addFooterImageUrls(new ArrayList<>()).build().share(getInstance().activity);
    // Only codes 0 and -1 produce a reply; any other code returns without sending anything.
    switch (code) {
      case 0: AppActivity.sendToScript("Tap.shareCallback", "true");return;
      case -1: AppActivity.sendToScript("Tap.shareCallback", "false");return;
    }
  }

  /**
   * Passes the user together with a one-entry map ("world" to 20.0) and subscribes an observer
   * whose callbacks are all empty, so nothing reaches the script.
   */
  public void Leaderboard(a0_2 user) {
    Map<String, Double> statistics = new HashMap<>();
    statistics.put("world", 20.0);
    k_2.I(user, statistics).e(new Observer<x_2>() {
      @Override
      public void onSubscribe(@NotNull Disposable d) {

      }

      @Override
      public void onNext(@NotNull x_2 result) {

      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onError(@NotNull Throwable t) {

      }
    });
  }


  public void antiInit(String callbackId) {
    // Action 500 maps to "true" and every other action maps to "false". This registration runs
    // again on each login call.
    TapTapCompliance.registerComplianceCallback((action, message) -> {
      switch (action) {
        case 500:
          AppActivity.sendToScript(callbackId, "true");
          break;
        default:
          AppActivity.sendToScript(callbackId, "false");
          break;
      }
    });
  }

  void checkAccessToken() {
    TapTapAccount currentTapAccount = TapTapLogin.getCurrentTapAccount();
    if (currentTapAccount != null) {
      currentTapAccount.getAccessToken();
    }
  }

  public void getLeaderboard() {
    k_2.e("world").q(0, 10, null, null).e(new Observer<l_2>() {
      @Override
      public void onSubscribe(@NotNull Disposable d) {

      }

      @Override
      public void onNext(@NotNull l_2 result) {
        result.b();
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onError(@NotNull Throwable t) {

      }
    });
  }

  public void init(String data, final String callbackId) {
    TapTapSdkOptions options = new TapTapSdkOptions(activity.getString(R.string.b), activity.getString(R.string.c), 0);
    options.setEnableLog(false);
    TapTapComplianceOptions complianceOptions = new TapTapComplianceOptions(true, true);
    TapTapSdk.init(activity.getApplicationContext(), options, complianceOptions);
    // The reply is sent as soon as TapTapSdk.init returns, without waiting for any SDK event.
    AppActivity.sendToScript(callbackId, "true");
  }

  public void login(String data, final String callbackId) throws JSONException {
    // Registered before startup so that the compliance outcome of either branch below reaches this
    // callbackId.
    antiInit(callbackId);

    TapTapAccount currentTapAccount = TapTapLogin.getCurrentTapAccount();
    // An account that is already signed in skips the login screen and goes straight to compliance
    // startup with its union id.
    if (currentTapAccount != null) {
      String unionId = currentTapAccount.getUnionId();
      TapTapCompliance.startup(activity, unionId);
      return;
    }
    String[] scopes = new String[]{"basic_info"};
    TapTapLogin.loginWithScopes(activity, scopes, new TapTapCallback<TapTapAccount>() {
      @Override
      public void onSuccess(TapTapAccount tapTapAccount) {
        // Success sends nothing here; the reply comes from the compliance callback set in
        // antiInit.
        TapTapCompliance.startup(activity, tapTapAccount.getUnionId());
      }

      @Override
      public void onFail(@NonNull TapTapException e) {
        AppActivity.sendToScript(callbackId, "false");
      }

      @Override
      public void onCancel() {
        AppActivity.sendToScript(callbackId, "false");
      }
    });
  }

  public void logout(String data, final String callbackId) {
    TapTapLogin.logout();
    TapTapCompliance.exit();
  }
}
