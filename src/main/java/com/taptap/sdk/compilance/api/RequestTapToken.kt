/*
 * Requests an anti-addiction token from the real-name endpoint using a TapTap access token. It
 * signs the request with a MAC Authorization header and sends the current user's token in a custom
 * header. getTokenWithTapTokenTask only wraps requestTapToken in a deferred suspend lambda.
 * Results reach the callback through notifySuccess or notifyFailure. On an invalid_time server
 * error, a retry counter shared on IdentityVerifyApi controls whether the request is made again.
 */
package com.taptap.sdk.compilance.api

import com.taptap.sdk.compilance.bean.IdentityVerifyState
import com.taptap.sdk.compilance.internal.TapComplianceInternal
import com.taptap.sdk.compilance.internal.getAuthorization
import com.taptap.sdk.compilance.internal.host
import com.taptap.sdk.compilance.internal.netApi
import com.taptap.sdk.compilance.model.TapLoginModel
import com.taptap.sdk.compilance.model.UserModel
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.http.TapHttpException
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.login.AccessToken

internal fun getTokenWithTapTokenTask(
    accessToken: AccessToken?,
    callback: TapTapCallback<IdentityVerifyState>
): suspend () -> Unit = { requestTapToken(accessToken, callback) }

internal suspend fun requestTapToken(
    accessToken: AccessToken?,
    callback: TapTapCallback<IdentityVerifyState>
) {
    // 1. Check AccessToken
    if (!TapLoginModel.checkAccessTokenLocally(accessToken)) {
        // This early failure calls the callback directly, without dispatchMain, so it runs on the
        // caller's coroutine context.
        callback.onFail(TapTapException("no valid access token found"))
        return
    }

    // Computed only on first read, in the headers check below. It is null only for a null
    // accessToken, and the local check above has already rejected that case.
    val authorization by lazy {
        accessToken?.let {
            getAuthorization(
                "https://$host/real-name/v1/anti-addiction-token-taptap?client_id=${TapComplianceInternal.clientId}",
                "GET",
                it.kid,
                it.macKey
            )
        }
    }

    val headers = if (authorization == null) {
        emptyMap()
    } else {
        mapOf("Authorization" to authorization!!)
    }

    val param = netApi.get("/real-name/v1/anti-addiction-token-taptap")
    for ((key, value) in headers) {
        param.addHeader(key, value)
    }
    if (TapComplianceInternal.isTestEnvironment()) {
        param.addQuery("test_mode", "1")
    }
    // When there is no current user, the header is still sent, with an empty value.
    val request = param.addHeader("X-TAP-Anti-Addiction-Token", UserModel.currentUser?.accessToken ?: "")

    TapHttpCall(
        request,
        TapHttpParser.SdkDefaultParser<IdentityVerifyState> { IdentityVerifyStateDecoder(it) },
        TapHttpRetry.SdkDefault(request.backoffHandler)
    )
        .enqueueResult()
        .onSuccess { notifySuccess(callback, it) }
        .onFailure {
            // retry once more when the server rejects the request time
            if (it is TapHttpException.ServerError
                && it.error.error == "invalid_time"
                && IdentityVerifyApi.tapAuthRequestRetryCount > 0
            ) {
                // The counter is decremented before the re-request. That result is returned, so
                // notifyFailure below is skipped for this attempt.
                IdentityVerifyApi.tapAuthRequestRetryCount--
                return@onFailure IdentityVerifyApi.getTokenWithTapToken(accessToken, callback)
            } else {
                // Any other failure, or a spent counter, resets the counter to 1, so the next
                // request again gets one invalid_time retry.
                IdentityVerifyApi.tapAuthRequestRetryCount = 1
            }
            notifyFailure(callback, it)
        }
}
