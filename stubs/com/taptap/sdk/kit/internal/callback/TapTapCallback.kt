// Stands in for the TapTap SDK kit's result callback (not served by any registry).
package com.taptap.sdk.kit.internal.callback

import com.taptap.sdk.kit.internal.exception.TapTapException

interface TapTapCallback<T> {
    fun onSuccess(result: T)

    fun onFail(exception: TapTapException)

    fun onCancel() {}
}
