/*
 * Handles the result of a token-upgrade attempt for the given activity. On success the identity
 * state goes to handleVerifyResult. On failure, a locally held OAuth token leads to
 * verifyWithTapToken, and otherwise verifyFromServer is tried. A failed upgrade therefore moves on
 * to another verification path instead of ending in an error.
 */
package com.taptap.sdk.compilance.internal

import android.app.Activity
import com.taptap.sdk.compilance.bean.IdentityVerifyState
import com.taptap.sdk.compilance.model.TapLoginModel
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException

internal class TryUpgradeTokenCallback(private val activity: Activity) : TapTapCallback<IdentityVerifyState> {

    override fun onSuccess(result: IdentityVerifyState) {
        TapComplianceInternal.handleVerifyResult(activity, result)
    }

    override fun onFail(exception: TapTapException) {
        // 如果本地有 OAuth 的登录态，则，强制换取一个 Token 即可
        // 没有，直接走 Server 判断
        if (TapLoginModel.checkAccessTokenLocally(null)) {
            TapLogger.logi(LOGGER_TAG, "has local oauth access token")
            TapComplianceInternal.verifyWithTapToken(activity)
        } else {
            TapLogger.logi(LOGGER_TAG, "no local access token, fetch from server")
            TapComplianceInternal.verifyFromServer(activity)
        }

    }

}
