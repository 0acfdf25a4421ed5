/*
 * Fetches the identity verification state the server already holds for the current user and
 * reports it to the callback on the main thread. As in the manual flow, the task builder returns a
 * lambda, so the GET is issued only when the caller runs it. The request carries the user's access
 * token header, plus a test_mode flag in the test environment. It is parsed and retried with the
 * SDK defaults.
 */
package com.taptap.sdk.compilance.api

import com.taptap.sdk.compilance.bean.IdentityVerifyState
import com.taptap.sdk.compilance.extensions.dispatchMain
import com.taptap.sdk.compilance.internal.TapComplianceInternal
import com.taptap.sdk.compilance.internal.netApi
import com.taptap.sdk.compilance.model.UserModel
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry

import kotlinx.serialization.serializer

import com.taptap.sdk.kit.internal.json.TapJson

internal fun requestIdentityVerifyInfoRemotelyTask(callback: TapTapCallback<IdentityVerifyState>): suspend () -> Unit =
    { requestIdentityVerifyInfoRemotely(callback) }

private suspend fun requestIdentityVerifyInfoRemotely(callback: TapTapCallback<IdentityVerifyState>) {
    val param = netApi.get("/real-name/v1/anti-addiction-token")
    if (TapComplianceInternal.isTestEnvironment()) {
        param.addQuery("test_mode", "1")
    }
    // A missing user yields an empty token header value rather than no header.
    val headerParam = param.addHeader("X-TAP-Anti-Addiction-Token", UserModel.currentUser?.accessToken ?: "")

    val call = TapHttpCall(
        headerParam,
        TapHttpParser.SdkDefaultParser<IdentityVerifyState> { jsonObject ->
            if (jsonObject == null) {
                null
            } else {
                val json = TapJson.json
                // Decode exceptions are logged and mapped to null, the same result a null payload
                // gives.
                try {
                    json.decodeFromJsonElement(json.serializersModule.serializer<IdentityVerifyState>(), jsonObject)
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", null, e)
                    null
                }
            }
        },
        TapHttpRetry.SdkDefault(headerParam.backoffHandler)
    )

    // The callback is non-null here, so success and the wrapped failure message are both delivered
    // to it on the main thread.
    call.enqueueResult()
        .onSuccess {
            dispatchMain {
                callback.onSuccess(it)
            }
        }
        .onFailure {
            dispatchMain {
                callback.onFail(TapTapException("verify remotely failed, cause=${it.message}"))
            }
        }
}
