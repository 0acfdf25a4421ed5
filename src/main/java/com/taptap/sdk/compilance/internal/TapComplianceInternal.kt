package com.taptap.sdk.compilance.internal

import android.app.Activity
import android.content.Context
import com.taptap.sdk.compilance.R
import com.taptap.sdk.compilance.bean.CheckPaymentResult
import com.taptap.sdk.compilance.bean.CheckPlayResult
import com.taptap.sdk.compilance.bean.IdentityVerifyState
import com.taptap.sdk.compilance.bean.UserAntiConfig
import com.taptap.sdk.compilance.bean.UserInfo
import com.taptap.sdk.compilance.extensions.getRandomString
import com.taptap.sdk.compilance.model.PlayLogModel
import com.taptap.sdk.compilance.model.TimingModel
import com.taptap.sdk.compilance.model.UserModel
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.utils.TapActivityLifecycleCallbacks

internal object TapComplianceInternal {

  internal object AppLifecycleCallbackFactory : () -> AppLifecycleCallback {
    override fun invoke(): AppLifecycleCallback {
      return AppLifecycleCallback()
    }
  }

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
    // Iterates over a copied array, so a callback that changes complianceCallbacks during dispatch
    // does not affect this loop.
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
        val ageLimit = limit.toInt().takeIf { it > -1 }
            ?: if (result.realNameState?.isAdult == true) {
              110
            } else 100
        verifyState.ageLimit = ageLimit
        // Falls back to 120 when the config carries no heartbeat interval.
        TimingModel.timingInterval = result.antiAddiction?.policyHeartbeatInterval ?: 120
        // Every fetched config with an age limit starts a new 32-character session ID, whatever
        // the age check result.
        PlayLogModel.sessionId = getRandomString(32)
        // Only an explicit allow of true passes; a null result or null allow counts as not
        // allowed.
        if (result.ageCheckResult?.allow != true) {
          notifyMessageInternal(1100)
          callback.onFail(TapTapException("age check result: not allow"))
        } else {
          callback.onSuccess(verifyState)
        }
      }
    }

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
      val userInfo = UserInfo(
          accessToken = result.accessToken,
          userIdentifier = userId,
          ageLimit = result.ageLimit,
      )
      UserModel.updateCurrentUserInfo(userInfo)
      checkPlayable(bindCallback)
    }

    override fun onFail(exception: TapTapException) {
      bindCallback?.onFail(exception)
    }

  }

  internal class CheckPlayableCallback(private val bindCallback: TapTapCallback<Any?>?) :
      TapTapCallback<Pair<Boolean, CheckPlayResult>> {
    override fun onSuccess(data: Pair<Boolean, CheckPlayResult>) {
      if (data.first) {
        handleUnlimitedAge(data.second)
      } else {
        notifyMessageInternal(500)
      }
      // The bind still succeeds when play is not allowed; the caller learns of the block only
      // through message 500.
      bindCallback?.onSuccess(null)
    }

    override fun onFail(exception: TapTapException) {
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
      // The caller gets the result before any dialog is shown, and a null status also shows the
      // reminder.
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
}
