package com.taptap.sdk.compilance

import com.taptap.sdk.compilance.bean.IdentityVerifyState

/**
 * The outcome of asking the player to authorize the real-name scope.
 */
interface TapAuthorizationCallback {
    fun onSuccess(state: IdentityVerifyState)

    fun goToUnderReview()

    fun goToRealNameManual()

    fun onCancel()
}
