/*
 * Hands a decoded IdentityVerifyState to the optional callback through dispatchMain, matching the
 * failure path in notifyFailure.
 */
package com.taptap.sdk.compilance.api

import com.taptap.sdk.compilance.bean.IdentityVerifyState
import com.taptap.sdk.compilance.extensions.dispatchMain
import com.taptap.sdk.kit.internal.callback.TapTapCallback

internal suspend fun notifySuccess(
    callback: TapTapCallback<IdentityVerifyState>?,
    data: IdentityVerifyState
) {
    dispatchMain {
        callback?.onSuccess(data)
    }
}
