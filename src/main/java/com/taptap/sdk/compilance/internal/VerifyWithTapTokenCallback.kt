/*
 * Callback for verification with a TapTap token. Results go to handleVerifyResult and failures to
 * handleVerifyError, both with the stored activity, and the exception is ignored.
 */
package com.taptap.sdk.compilance.internal

import android.app.Activity
import com.taptap.sdk.compilance.bean.IdentityVerifyState
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException

internal class VerifyWithTapTokenCallback(private val activity: Activity) : TapTapCallback<IdentityVerifyState> {

    override fun onSuccess(result: IdentityVerifyState) {
        TapComplianceInternal.handleVerifyResult(activity, result)
    }

    override fun onFail(exception: TapTapException) {
        TapComplianceInternal.handleVerifyError(activity)
    }

}
