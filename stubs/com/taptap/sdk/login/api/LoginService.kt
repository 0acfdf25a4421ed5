// Stands in for the TapTap login service that other modules get from Koin.
package com.taptap.sdk.login.api

import android.app.Activity
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.login.AccessToken
import com.taptap.sdk.login.TapTapAccount

interface LoginService {
    fun getCurrentTapAccount(): TapTapAccount?

    fun authWithScopeInternal(
        activity: Activity,
        requestScopes: Array<String>,
        cancelWhenStopped: Boolean,
        callback: TapTapCallback<AccessToken>,
    )
}
