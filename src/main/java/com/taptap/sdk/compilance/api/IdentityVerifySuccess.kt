/*
 * Passes a successful identity state unchanged to the callback's onSuccess.
 */
package com.taptap.sdk.compilance.api

import com.taptap.sdk.compilance.bean.IdentityVerifyState
import com.taptap.sdk.kit.internal.callback.TapTapCallback

//通知实名成功
suspend fun identityVerifySuccess(
    callback: TapTapCallback<IdentityVerifyState>,
    state: IdentityVerifyState
) {
    callback.onSuccess(state)
}
