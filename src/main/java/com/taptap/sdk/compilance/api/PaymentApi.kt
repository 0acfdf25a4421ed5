/*
 * Sends a payment amount to the anti-addiction service, either to ask whether it is payable or to
 * record it. Each call runs its request through runAsync, returns that Job and hands the outcome
 * back through dispatchMain. Success reaches the callback. An expired token raises compliance
 * message 9001 instead, and other failures reach onFail wrapped in TapTapException.
 */
package com.taptap.sdk.compilance.api

import com.taptap.sdk.compilance.bean.CheckPaymentResult
import com.taptap.sdk.compilance.extensions.dispatchMain
import com.taptap.sdk.compilance.extensions.runAsync
import com.taptap.sdk.compilance.internal.TapComplianceApi
import com.taptap.sdk.compilance.internal.TapComplianceInternal
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.isTokenExpired
import kotlinx.coroutines.Job
import kotlinx.serialization.json.JsonElement
import org.json.JSONObject

object PaymentApi {
    fun checkPayment(
        amount: Int, callback: TapTapCallback<CheckPaymentResult>
    ): Job = runAsync {
        // The amount goes in a string map as a request parameter, so 600 is sent as "600" rather
        // than in a body.
        TapComplianceApi.get<CheckPaymentResult>(
            "/anti-addiction/v1/payable",
            mutableMapOf("amount" to amount.toString())
        ).onSuccess {
            dispatchMain {
                callback.onSuccess(it)
            }
        }.onFailure {
            dispatchMain {
                // An expired token is reported through the compliance message flow instead of the callback
                if (it.isTokenExpired) {
                    TapComplianceInternal.notifyMessageInternal(9001)
                } else {
                    callback.onFail(TapTapException("checkPayment failed, cause ${it.message}"))
                }
            }
        }
    }

    /**
     * Unlike checkPayment, this posts the amount and passes the raw JsonElement response to the
     * callback.
     */
    fun submitPayment(
        amount: Int, callback: TapTapCallback<JsonElement>
    ): Job = runAsync {
        // The amount stays numeric here, so 600 serializes to {"amount":600}.
        val json = JSONObject()
        json.put("amount", amount)
        TapComplianceApi.post<JsonElement>(
            "anti-addiction/v1/payment-submit",
            body = json.toString()
        ).onSuccess {
            dispatchMain {
                callback.onSuccess(it)
            }
        }.onFailure {
            dispatchMain {
                if (it.isTokenExpired) {
                    TapComplianceInternal.notifyMessageInternal(9001)
                } else {
                    callback.onFail(TapTapException("submitPayment failed, cause ${it.message}"))
                }
            }
        }
    }
}
