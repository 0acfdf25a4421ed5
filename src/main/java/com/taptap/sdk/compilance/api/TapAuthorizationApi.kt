/*
 * Checks a player's real-name status through TapTap login. checkAuthorizationFromTapTap shows a
 * loading indicator and asks TapLoginModel for a token. On success it hands the token to
 * uploadTapAuthorizationInfo, which exchanges it through IdentityVerifyApi and maps the returned
 * verifyState onto one TapAuthorizationCallback method. Cancellation ends in onCancel. Login and
 * exchange failures fall back to goToRealNameManual, so the caller is sent to manual real-name
 * entry instead of receiving an error.
 */
package com.taptap.sdk.compilance.api

import android.app.Activity
import com.taptap.sdk.compilance.TapAuthorizationCallback
import com.taptap.sdk.compilance.bean.IdentityVerifyState
import com.taptap.sdk.compilance.internal.logError
import com.taptap.sdk.compilance.model.TapLoginModel
import com.taptap.sdk.compilance.widget.ComplianceUIHelper
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.login.AccessToken

object TapAuthorizationApi {

    /**
     * 用TapTap登录凭证换取实名认证状态
     */
    private fun uploadTapAuthorizationInfo(
        token: AccessToken,
        callback: TapAuthorizationCallback
    ) {
        IdentityVerifyApi.getTokenWithTapToken(
            token, object : TapTapCallback<IdentityVerifyState> {
                override fun onSuccess(result: IdentityVerifyState) {
                    ComplianceUIHelper.dismissLoading()
                    // For example, "waiting" leads to goToUnderReview. Any value other than "pass"
                    // or "waiting", including an unexpected one, goes to manual entry.
                    when (result.verifyState) {
                        "pass" -> {
                            callback.onSuccess(result)
                        }

                        "waiting" -> {
                            callback.goToUnderReview()
                        }

                        else -> {
                            callback.goToRealNameManual()
                        }
                    }
                }

                // The exception is only logged and is not passed to the caller, which just sees
                // the manual-entry route.
                override fun onFail(exception: TapTapException) {
                    logError(exception.message, exception)
                    ComplianceUIHelper.dismissLoading()
                    callback.goToRealNameManual()
                }
            }
        )
    }

    fun checkAuthorizationFromTapTap(
        activity: Activity,
        callback: TapAuthorizationCallback
    ) {
        // This catches only exceptions thrown synchronously while showing the loader or starting
        // the token request. Later failures arrive through the onFail overrides. This fallback
        // goes to manual entry without dismissing the loader.
        runCatching {
            ComplianceUIHelper.showLoading(
                activity
            )
            TapLoginModel.getTapIdentifyToken(activity, object : TapTapCallback<AccessToken> {
                override fun onSuccess(result: AccessToken) {
                    // The loader stays visible here; it is dismissed inside
                    // uploadTapAuthorizationInfo once the exchange answers.
                    uploadTapAuthorizationInfo(result, callback)
                }

                override fun onCancel() {
                    ComplianceUIHelper.dismissLoading()
                    ComplianceUIHelper.showToast(activity, "授权取消")
                    callback.onCancel()
                }

                // A login failure shows a toast and then routes to manual entry, the same fallback
                // used when the exchange itself fails.
                override fun onFail(exception: TapTapException) {
                    ComplianceUIHelper.dismissLoading()
                    ComplianceUIHelper.showToast(activity, "授权失败")
                    callback.goToRealNameManual()
                }
            })
        }.onFailure {
            it.printStackTrace()
            callback.goToRealNameManual()
        }
    }
}
