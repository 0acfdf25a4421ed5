// Stands in for the TapTap SDK kit's extensions: session ids and what an HTTP failure means.
package com.taptap.sdk.kit.internal.extensions

import com.taptap.sdk.kit.internal.http.TapHttpException
import java.util.UUID

fun generateSessionId(): String = UUID.randomUUID().toString()

/** The server answered with a 5xx status. */
val Throwable.isServerError: Boolean
    get() = this is TapHttpException.ServerError && httpCode >= 500

/** The server refused the token (401). */
val Throwable.isTokenExpired: Boolean
    get() = this is TapHttpException.ServerError && httpCode == 401
