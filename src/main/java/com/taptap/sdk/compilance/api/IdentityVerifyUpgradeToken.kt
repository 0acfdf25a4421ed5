/*
 * Exchanges a cached legacy access token for a fresh identity-verification state through the
 * compliance API. upgradeTokenTask wraps the work in a suspend lambda for a caller to schedule,
 * and run does the steps in order: read the cached token, reject it early if unusable, post it,
 * then report the result through the callback on the main thread. A failed upgrade also clears the
 * cached legacy token for the current user id.
 */
package com.taptap.sdk.compilance.api

import com.taptap.sdk.compilance.bean.IdentityVerifyState
import com.taptap.sdk.compilance.bean.request.UpgradeTokenRequestParams
import com.taptap.sdk.compilance.extensions.dispatchMain
import com.taptap.sdk.compilance.internal.TapComplianceApi
import com.taptap.sdk.compilance.internal.TapComplianceInternal
import com.taptap.sdk.compilance.internal.TapComplianceSettings
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.encodeToString

/**
 * Only builds the lambda; nothing is read or sent until a caller invokes it from a coroutine.
 */
internal fun upgradeTokenTask(callback: TapTapCallback<IdentityVerifyState>): suspend () -> Unit =
    { IdentityVerifyUpgradeToken(callback).run() }

internal class IdentityVerifyUpgradeToken(
    private val callback: TapTapCallback<IdentityVerifyState>
) {

    suspend fun run() {
        val legacyToken = TapComplianceSettings.getCachedLegacyAccessToken()
        // The pair is rejected when the token string is empty or its second value is negative;
        // this failure is reported on the calling thread, not through dispatchMain.
        if (legacyToken.first.isEmpty() || legacyToken.second < 0) {
            callback.onFail(TapTapException("legacy token invalid"))
            return
        } else {
            TapLogger.logi("TapComplianceLog", "has cached v1 token")
        }
        val result: Result<IdentityVerifyState> = TapComplianceApi.post(
            "/real-name/v1/anti-addiction-token-upgrade",
            body = TapJson.json.encodeToString(UpgradeTokenRequestParams(legacyToken.first))
        )
        result
            .onSuccess { tokenInfo ->
                dispatchMain { callback.onSuccess(tokenInfo) }
            }
            .onFailure { e ->
                dispatchMain {
                    callback.onFail(
                        TapTapException(
                            "upgrade token failed, cause=${e.message}"
                        )
                    )
                }
                // Runs on the calling thread right after the failure is posted to the main thread.
                // Because the legacy token is dropped here, a later run is likely to stop at the
                // validity check instead of calling the API again.
                TapComplianceSettings.clearLegacyCachedToken(TapComplianceInternal.getUserId())
            }
    }

}
