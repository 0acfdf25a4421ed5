/*
 * Sends a failed identity-verification request to the optional callback on the main dispatcher,
 * wrapping the throwable's message in a TapTapException.
 */
package com.taptap.sdk.compilance.api

import com.taptap.sdk.compilance.bean.IdentityVerifyState
import com.taptap.sdk.compilance.extensions.dispatchMain
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException

internal suspend fun notifyFailure(callback: TapTapCallback<IdentityVerifyState>?, error: Throwable) {
    dispatchMain {
        callback?.onFail(TapTapException("requestIdentityVerifyInfo, cause=${error.message}"))
    }
}
