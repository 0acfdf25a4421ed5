/*
 * Submits a name and id card number for manual identity verification and reports the outcome to an
 * optional callback on the main thread. The public task builder only wraps the suspend worker in a
 * lambda, so nothing is sent until the caller invokes it. The worker serializes the request into a
 * JSON POST body. It adds a test_mode query in the test environment and attaches the current
 * user's access token as a header. It then runs the call with the SDK default parser and the SDK
 * default retry policy, which is built from the header param's backoff handler.
 */
package com.taptap.sdk.compilance.api

import com.taptap.sdk.compilance.bean.IdentityVerifyState
import com.taptap.sdk.compilance.bean.request.IdentityVerifyRequestParams
import com.taptap.sdk.compilance.extensions.dispatchMain
import com.taptap.sdk.compilance.internal.TapComplianceInternal
import com.taptap.sdk.compilance.internal.logInfo
import com.taptap.sdk.compilance.internal.netApi
import com.taptap.sdk.compilance.model.UserModel
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.json.TapJson

import kotlinx.serialization.serializer

import org.json.JSONObject

/**
 * Manual verification flow: posts the name and id card number and reports the result on the main thread.
 */
internal fun requestIdentityVerifyInfoManuallyTask(
    name: String,
    idCard: String,
    callback: TapTapCallback<IdentityVerifyState>?
): suspend () -> Unit = { requestIdentityVerifyInfoManually(name, idCard, callback) }

private suspend fun requestIdentityVerifyInfoManually(name: String, idCard: String, callback: TapTapCallback<IdentityVerifyState>?) {
    val json = TapJson.json
    // An encoding failure is logged and an empty body is sent instead
    val bodyString = try {
        json.encodeToString(
            json.serializersModule.serializer<IdentityVerifyRequestParams>(),
            IdentityVerifyRequestParams(name, idCard)
        )
    } catch (e: Exception) {
        TapLogger.loge("TapJson", null, e)
        null
    }

    val param = netApi.postJson("/real-name/v1/anti-addiction-token-manual")
    val body = if (bodyString != null) JSONObject(bodyString) else JSONObject()
    // Test mode only adds the query flag test_mode=1; the endpoint path stays the same.
    if (TapComplianceInternal.isTestEnvironment()) {
        param.addQuery("test_mode", "1")
    }
    param.addBody(body)
    logInfo("TapComplianceApi post: /real-name/v1/anti-addiction-token-manual")
    // With no current user the token header is still sent, with an empty string as its value; the
    // returned header param, not param, is what the call and its retry use.
    val headerParam = param.addHeader("X-TAP-Anti-Addiction-Token", UserModel.currentUser?.accessToken ?: "")

    val call = TapHttpCall(
        headerParam,
        TapHttpParser.SdkDefaultParser<IdentityVerifyState> { jsonObject ->
            if (jsonObject == null) {
                null
            } else {
                val decoderJson = TapJson.json
                // A null payload or any decode exception yields a null state, and decode errors
                // are logged under the TapJson tag.
                try {
                    decoderJson.decodeFromJsonElement(
                        decoderJson.serializersModule.serializer<IdentityVerifyState>(),
                        jsonObject
                    )
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", null, e)
                    null
                }
            }
        },
        TapHttpRetry.SdkDefault(headerParam.backoffHandler)
    )

    // Both outcomes are posted to the main thread; a failure is wrapped in a TapTapException that
    // keeps only the cause's message, and a null callback drops the result.
    call.enqueueResult()
        .onSuccess {
            dispatchMain {
                callback?.onSuccess(it)
            }
        }
        .onFailure {
            dispatchMain {
                callback?.onFail(TapTapException("verify manually failed, cause=${it.message}"))
            }
        }
}
