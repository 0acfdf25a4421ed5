/*
 * Runs the compliance flow for one player and reports each outcome to listeners as a numeric code.
 * startupWithTapTap records the player and activity, and the API callbacks then chain
 * verification, the config fetch, binding and the play check. Shared state lives in this object
 * (userId, a weak reference to the current activity used for reminder dialogs, and the
 * test-environment flag) alongside UserModel, TimingModel and PlayLogModel. Lifecycle tracking is
 * registered once per Application: foreground and background transitions start and stop game
 * timing, and resumed or paused activities show or hide the test banner.
 */
package com.taptap.sdk.compilance.internal

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.taptap.sdk.compilance.R
import com.taptap.sdk.compilance.TapAuthorizationCallback
import com.taptap.sdk.compilance.TapTapComplianceCallback
import com.taptap.sdk.compilance.api.ConfigApi
import com.taptap.sdk.compilance.api.IdentityVerifyApi
import com.taptap.sdk.compilance.api.PaymentApi
import com.taptap.sdk.compilance.api.TapAuthorizationApi
import com.taptap.sdk.compilance.bean.CheckPaymentResult
import com.taptap.sdk.compilance.bean.CheckPlayResult
import com.taptap.sdk.compilance.bean.IdentityVerifyState
import com.taptap.sdk.compilance.bean.UserAntiConfig
import com.taptap.sdk.compilance.bean.UserInfo
import com.taptap.sdk.compilance.extensions.getRandomString
import com.taptap.sdk.compilance.extensions.runOnMain
import com.taptap.sdk.compilance.model.PlayLogModel
import com.taptap.sdk.compilance.model.TimingModel
import com.taptap.sdk.compilance.model.TimingModelKt
import com.taptap.sdk.compilance.model.UserModel
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.utils.TapActivityLifecycleCallbacks
import com.taptap.sdk.compilance.widget.ComplianceUIHelper
import com.taptap.sdk.login.TapTapLogin
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.serialization.json.JsonElement

internal object TapComplianceInternal {

  /**
   * Called once by registerLifecycle; each invoke builds a fresh AppLifecycleCallback.
   */
  internal object AppLifecycleCallbackFactory : () -> AppLifecycleCallback {
    override fun invoke(): AppLifecycleCallback {
      return AppLifecycleCallback()
    }
  }

  /**
   * Receives events already filtered by LifecycleAdapter, so onForeground and onBackground fire
   * only when the app as a whole changes visibility, not per activity.
   */
  internal class AppLifecycleCallback : TapActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
      showTestEnvironmentTips(activity)
    }

    override fun onActivityPaused(activity: Activity) {
      hideTestEnvironmentTips(activity)
    }

    override fun onForeground(context: Context) {
      enterGame()
    }

    override fun onBackground(context: Context) {
      leaveGame()
    }
  }

  fun dispatchComplianceMessage(code: Int, extra: Map<String, Any> = emptyMap()) {
    // Iterates over an array copy, so a listener may register or unregister from inside
    // onComplianceResult without affecting this pass.
    complianceCallbacks.toTypedArray().forEach { it.onComplianceResult(code, extra) }
  }

  /**
   * Handles the fetched anti-addiction config: resolves the user's age limit, sets the heartbeat
   * interval and a new session ID, then reports whether the age check allows play. Nothing is
   * reported when the config carries no age limit.
   */
  internal class FetchUserAntiConfigCallback(
      private val verifyState: IdentityVerifyState,
      private val callback: TapTapCallback<IdentityVerifyState>,
  ) : TapTapCallback<UserAntiConfig> {

    override fun onSuccess(result: UserAntiConfig) {
      result.realNameState?.ageLimit?.let { limit ->
        val ageLimit = limit.takeIf { it > -1 }
            ?: if (result.realNameState?.isAdult == true) {
              110
            } else 100
        verifyState.ageLimit = ageLimit
        // Falls back to the module's default heartbeat interval when the config has no
        // anti-addiction section or no interval.
        TimingModel.timingInterval = result.antiAddiction?.policyHeartbeatInterval ?: TimingModelKt.HEARTBEAT_INTERVAL
        // A new 32-character session ID is drawn on every successful config fetch that carries an
        // age limit, before the allow check, so even a refused player gets one.
        PlayLogModel.sessionId = getRandomString(32)
        if (result.ageCheckResult?.allow != true) {
          notifyMessageInternal(1100)
          callback.onFail(TapTapException("age check result: not allow"))
        } else {
          callback.onSuccess(verifyState)
        }
      }
    }

    /**
     * A failed config fetch sends code 1200 to the listeners before the caller sees the exception.
     */
    override fun onFail(exception: TapTapException) {
      notifyMessageInternal(
          1200,
          mapOf("description" to "网络异常，请稍后重试")
      )
      callback.onFail(exception)
    }
  }

  internal class BindUserCallback(private val bindCallback: TapTapCallback<Any?>?) :
      TapTapCallback<IdentityVerifyState> {
    override fun onSuccess(result: IdentityVerifyState) {
      // The userId here is the object's field, so startupWithTapTap must have set it before this
      // callback runs.
      val userInfo = UserInfo(
          accessToken = result.accessToken,
          userId = userId,
          ageLimit = result.ageLimit,
      )
      UserModel.updateCurrentUserInfo(userInfo)
      // Binding alone does not report success; the caller's callback is completed only after the
      // play check in CheckPlayableCallback.
      checkPlayable(bindCallback)
    }

    override fun onFail(exception: TapTapException) {
      bindCallback?.onFail(exception)
    }

  }

  internal class CheckPlayableCallback(private val bindCallback: TapTapCallback<Any?>?) :
      TapTapCallback<Pair<Boolean, CheckPlayResult>> {
    override fun onSuccess(result: Pair<Boolean, CheckPlayResult>) {
      // A true first value routes through handleUnlimitedAge, which decides between play and the
      // time-limit reminder; false reports 500 at once, without starting the timer.
      if (result.first) {
        handleUnlimitedAge(result.second)
      } else {
        notifyMessageInternal(500)
      }
      // The caller succeeds whichever branch ran, so a time-limited player still completes
      // binding.
      bindCallback?.onSuccess(null)
    }

    override fun onFail(exception: TapTapException) {
      // The caller hears of the failure before the listeners get the 1200 message.
      bindCallback?.onFail(exception)
      notifyMessageInternal(
          1200,
          mapOf("description" to "网络异常，请稍后重试")
      )
    }

  }

  internal class CheckPaymentCallback(
      private val callback: TapTapCallback<CheckPaymentResult>?,
      private val activity: Activity,
  ) : TapTapCallback<CheckPaymentResult> {
    override fun onSuccess(result: CheckPaymentResult) {
      // The caller always gets the result first; a status of false or null additionally shows a
      // reminder dialog of type 1005 with the server's title and description.
      callback?.onSuccess(result)
      if (result.status != true) {
        showReminderDialog(
            1005,
            title = result.title,
            contentText = result.description,
            cancelButton = activity.getString(R.string.compliance_return_game)
        )
      }
    }

    override fun onFail(exception: TapTapException) {
      callback?.onFail(exception)
    }

  }

  /** Play time is used up, or a minor may not play now. */
  private const val CODE_TIME_LIMIT = 1030

  /** The authorization was cancelled, or the real name is under review or must be entered by hand. */
  private const val CODE_REAL_NAME_STOP = 1050

  /** The real-name check passed without a token. */
  private const val CODE_VERIFY_FAILED = 9002

  private const val TEST_TIPS_TAG = "compliance_test_environment"

  /**
   * A set, so registering the same listener twice delivers each message to it only once.
   */
  internal val complianceCallbacks = CopyOnWriteArraySet<TapTapComplianceCallback>()

  var showSwitchAccount = false
  var withUserAgeInfo = true
  var clientId = ""
  var regionType = 0

  /** The game's own id of the player being started up. */
  internal var userId = ""

  fun getUserId(): String = userId

  private var testEnv = false
  /**
   * Weak so a held activity can still be collected; showReminderDialog silently does nothing once
   * it is gone.
   */
  private var activityRef: WeakReference<Activity>? = null
  private var lifecycleApp: WeakReference<Application>? = null

  fun isTestEnvironment(): Boolean = testEnv

  /**
   * Registers lifecycle tracking even when turning the flag off, so later resumes keep the banner
   * in step with the flag.
   */
  fun setTestEnvironment(activity: Activity, isTestEnv: Boolean) {
    testEnv = isTestEnv
    registerLifecycle(activity)
    if (isTestEnv) showTestEnvironmentTips(activity) else hideTestEnvironmentTips(activity)
  }

  fun showTestEnvironmentTips(activity: Activity) {
    val decor = activity.window?.decorView as? ViewGroup ?: return
    // The tag lookup keeps repeated resumes from stacking a second banner on the same window.
    if (!testEnv || decor.findViewWithTag<View>(TEST_TIPS_TAG) != null) return
    val tips = TextView(activity).apply {
      tag = TEST_TIPS_TAG
      text = "防沉迷测试环境"
      setTextColor(Color.WHITE)
      setBackgroundColor(Color.argb(160, 200, 40, 40))
      setPadding(16, 8, 16, 8)
    }
    decor.addView(tips, FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT,
        Gravity.TOP or Gravity.CENTER_HORIZONTAL
    ))
  }

  fun hideTestEnvironmentTips(activity: Activity) {
    val decor = activity.window?.decorView as? ViewGroup ?: return
    // Safe to call when no banner exists; the lookup then yields null and nothing is removed.
    decor.findViewWithTag<View>(TEST_TIPS_TAG)?.let(decor::removeView)
  }

  fun enterGame() = TimingModel.enterGame()

  fun leaveGame() = TimingModel.leaveGame()

  /**
   * Hands the message to every registered callback on the main thread. An expired token (9001)
   * also drops the user's cached tokens and unbinds them.
   */
  fun notifyMessageInternal(code: Int, extra: Map<String, Any> = emptyMap()) {
    // For 9001, cached tokens are cleared and the user is unbound on the calling thread before the
    // message is posted, so listeners already see the unbound state.
    logInfo("notifyMessage: code=$code")
    if (code == 9001) {
      TapComplianceSettings.clearAllCachedToken(userId)
      unbindUser()
    }
    runOnMain { dispatchComplianceMessage(code, extra) }
  }

  fun registerComplianceCallback(callback: TapTapComplianceCallback) {
    complianceCallbacks.add(callback)
  }

  fun unregisterComplianceCallback(callback: TapTapComplianceCallback) {
    complianceCallbacks.remove(callback)
  }

  /**
   * Starts the chain for one player: upgrade a legacy token, else verify with the TapTap token or
   * from the server, then bind the user and check whether they may play.
   */
  fun startupWithTapTap(activity: Activity, userId: String) {
    // Stops any timer left from an earlier player before the new one is recorded.
    TimingModel.stop()
    this.userId = userId
    activityRef = WeakReference(activity)
    // Only the first call for an Application actually registers; it also calls enterGame at that
    // point.
    registerLifecycle(activity)
    // The token cached for this player lets the server recognise them again.
    val cachedToken = TapComplianceSettings.getCachedAccessTokenV2()
    // Without a cached token the previous user is dropped, so the upgrade call starts from no user
    // rather than a stale one.
    if (cachedToken.isEmpty()) UserModel.unbindUser()
    else UserModel.updateCurrentUserInfo(UserInfo(userId = userId, accessToken = cachedToken))
    IdentityVerifyApi.upgradeToken(TryUpgradeTokenCallback(activity))
  }

  fun verifyWithTapToken(activity: Activity) {
    IdentityVerifyApi.getTokenWithTapToken(
        TapTapLogin.getCurrentTapAccount()?.accessToken,
        VerifyWithTapTokenCallback(activity)
    )
  }

  fun verifyFromServer(activity: Activity) {
    IdentityVerifyApi.requestIdentityVerifyInfoRemotely(VerifyFromServerCallback(activity))
  }

  /**
   * A passed check binds the user once their config allows it; anything else asks the player to
   * authorize the real-name scope first.
   */
  fun handleVerifyResult(activity: Activity, state: IdentityVerifyState) {
    val token = state.accessToken
    // Both a pass state and a non-empty token are needed; a pass without a token still goes
    // through the authorization path.
    if (state.verifyState == "pass" && !token.isNullOrEmpty()) {
      // The token is cached first, so a later startup can reuse it through getCachedAccessTokenV2.
      TapComplianceSettings.cacheAccessTokenV2(token)
      UserModel.updateIdentifyState(state)
      // BindUserCallback gets null, so no caller callback waits on this chain; results reach
      // listeners only through notifyMessageInternal.
      ConfigApi.fetchUserAntiConfig(FetchUserAntiConfigCallback(state, BindUserCallback(null)))
      return
    }
    TapAuthorizationApi.checkAuthorizationFromTapTap(activity, object : TapAuthorizationCallback {
      override fun onSuccess(state: IdentityVerifyState) {
        // A token returned after authorization is fed back into this method, which binds on pass
        // and otherwise asks for authorization again.
        if (state.accessToken.isNullOrEmpty()) notifyMessageInternal(CODE_VERIFY_FAILED)
        else handleVerifyResult(activity, state)
      }

      override fun goToUnderReview() = notifyMessageInternal(CODE_REAL_NAME_STOP)

      override fun goToRealNameManual() = notifyMessageInternal(CODE_REAL_NAME_STOP)

      override fun onCancel() = notifyMessageInternal(CODE_REAL_NAME_STOP)
    })
  }

  fun handleVerifyError(activity: Activity) {
    // The activity is not used; every verify error becomes code 1200 with a fixed description.
    notifyMessageInternal(1200, mapOf("description" to "网络异常，请稍后重试"))
  }

  fun checkPlayable(callback: TapTapCallback<Any?>?) {
    PlayLogModel.checkUserState(CheckPlayableCallback(callback))
  }

  /**
   * A minor with time left plays (500) while the timer counts down; otherwise the reminder shows.
   */
  fun handleUnlimitedAge(result: CheckPlayResult) {
    // The message map supplies the title and description keys read below; whatever else it holds
    // is passed on unchanged as the listener extra.
    val message = TapComplianceSettings.generateAlertMessage(result.remainTime, result.title, result.description)
    // Example: remainTime 0 stops the timer, shows the 1030 dialog, then sends 1030 with the same
    // message; remainTime 600 starts the timer and sends 500.
    if (result.remainTime > 0) {
      TimingModel.start()
      notifyMessageInternal(500, message)
    } else {
      TimingModel.stop()
      showReminderDialog(
          CODE_TIME_LIMIT,
          title = message["title"] as String?,
          contentText = message["description"] as String?,
          cancelButton = activityRef?.get()?.getString(R.string.compliance_return_game).orEmpty()
      )
      notifyMessageInternal(CODE_TIME_LIMIT, message)
    }
  }

  fun showReminderDialog(type: Int, title: String?, contentText: String?, cancelButton: String) {
    val activity = activityRef?.get() ?: return
    logInfo("showReminderDialog: type=$type")
    runOnMain {
      // Checked on the main thread just before building, since the activity may have started
      // finishing after the post.
      if (!activity.isFinishing) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(contentText)
            .setNegativeButton(cancelButton, null)
            .show()
      }
    }
  }

  fun unbindUser() {
    // Timing stops first so no further heartbeats count against a user who is being removed.
    TimingModel.stop()
    UserModel.unbindUser()
    ComplianceUIHelper.dismissLoading()
  }

  fun getCurrentAccessToken(): String = UserModel.currentUser?.accessToken.orEmpty()

  /** Seconds left to play today. */
  fun getRemainingTime(): Int = UserModel.currentUser?.getRemainTime() ?: 0

  /**
   * Returns -1 when no user is bound.
   */
  fun getUserAgeRange(): Int = UserModel.currentUser?.ageLimit ?: -1

  fun submitPayment(amount: Int, callback: TapTapCallback<JsonElement>?) {
    // Substitutes a no-op callback when the caller passes null, so PaymentApi always receives one.
    PaymentApi.submitPayment(amount, callback ?: object : TapTapCallback<JsonElement> {
      override fun onSuccess(result: JsonElement) {}

      override fun onFail(exception: TapTapException) {}
    })
  }

  fun checkPayment(activity: Activity, amount: Int, callback: TapTapCallback<CheckPaymentResult>?) {
    // Replaces the stored activity so a refusal dialog from CheckPaymentCallback appears over the
    // paying screen.
    activityRef = WeakReference(activity)
    PaymentApi.checkPayment(amount, CheckPaymentCallback(callback, activity))
  }

  /** Follows the app's activities once per Application, starting with the one on screen. */
  private fun registerLifecycle(activity: Activity) {
    val app = activity.application
    // Compared by identity against the stored Application; a repeat call for the same app returns
    // without registering a second adapter.
    if (lifecycleApp?.get() === app) return
    lifecycleApp = WeakReference(app)
    app.registerActivityLifecycleCallbacks(LifecycleAdapter(AppLifecycleCallbackFactory()))
    // Calls enterGame directly because the on-screen activity is already started and will not
    // trigger onForeground.
    enterGame()
  }

  private class LifecycleAdapter(private val callbacks: TapActivityLifecycleCallbacks) :
      Application.ActivityLifecycleCallbacks {
    /**
     * Starts at 1 to count the activity that was already started at registration. Example: that
     * activity stops (1 to 0, background), then one starts (0 to 1, foreground).
     */
    private var started = 1

    override fun onActivityStarted(activity: Activity) {
      if (started++ == 0) callbacks.onForeground(activity)
    }

    override fun onActivityStopped(activity: Activity) {
      // The positive check keeps the count from going below zero if more stops than starts are
      // seen.
      if (started > 0 && --started == 0) callbacks.onBackground(activity)
    }

    override fun onActivityResumed(activity: Activity) = callbacks.onActivityResumed(activity)

    override fun onActivityPaused(activity: Activity) = callbacks.onActivityPaused(activity)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
  }
}
