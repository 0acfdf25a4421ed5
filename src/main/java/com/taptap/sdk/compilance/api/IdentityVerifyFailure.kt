/*
 * Reports a failed identity check to the callback, wrapping the throwable's message in a
 * TapTapException.
 */
package com.taptap.sdk.compilance.api

import com.taptap.sdk.compilance.bean.IdentityVerifyState
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException

//通知实名失败
suspend fun identityVerifyFailure(
    callback: TapTapCallback<IdentityVerifyState>,
    e: Throwable
) {
    // A null message becomes an empty string, so the exception message is never null.
    callback.onFail(TapTapException(e.message ?: ""))
}
