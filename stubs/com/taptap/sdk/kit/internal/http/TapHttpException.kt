// Stands in for the TapTap SDK kit's HTTP failures: the server's error answer, no network, an unreadable answer.
package com.taptap.sdk.kit.internal.http

import java.io.IOException
import kotlinx.serialization.Serializable

sealed class TapHttpException(message: String, cause: Throwable? = null) : Exception(message, cause) {

    /** The "data" of an error answer: error holds the server's error code, e.g. "invalid_time". */
    @Serializable
    data class ErrorBody(val code: Int = 0, val error: String? = null, val msg: String? = null)

    class ServerError(val httpCode: Int, val error: ErrorBody) :
        TapHttpException("HTTP $httpCode: ${error.error} ${error.msg.orEmpty()}")

    class NetworkError(cause: IOException) : TapHttpException("network error: ${cause.message}", cause)

    class ParseError(message: String) : TapHttpException(message)
}
