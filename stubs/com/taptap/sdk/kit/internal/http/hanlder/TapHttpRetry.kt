// Stands in for the TapTap SDK kit's retry rule: network failures are tried again after the request's backoff.
package com.taptap.sdk.kit.internal.http.hanlder

import com.taptap.sdk.kit.internal.http.TapHttpException

interface TapHttpRetry {
    /** The wait before another try after failed attempt number attempt (from 0), or null to give up. */
    fun nextDelay(attempt: Int, error: Throwable): Long?

    class SdkDefault(private val backoffHandler: (Int) -> Long?) : TapHttpRetry {
        override fun nextDelay(attempt: Int, error: Throwable): Long? =
            if (error is TapHttpException.NetworkError) backoffHandler(attempt) else null
    }
}
