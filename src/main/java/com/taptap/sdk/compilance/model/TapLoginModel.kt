/*
 * Answers compliance questions about the TapTap login by reading the current account's access
 * token from the injected LoginService, and starts a scoped authorization when it is needed.
 * TapComplianceInternal.withUserAgeInfo decides which scope is requested and which scope counts as
 * enough.
 */
package com.taptap.sdk.compilance.model

import android.app.Activity
import com.taptap.sdk.compilance.internal.TapComplianceInternal
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.login.AccessToken
import com.taptap.sdk.login.api.LoginService
import org.json.JSONException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal object TapLoginModel : KoinComponent {

    private val tapTapLoginService by inject<LoginService>()

    fun isTapLoggedIn(): Boolean {
        val accessToken = tapTapLoginService.getCurrentTapAccount()?.accessToken
        return accessToken != null
    }

    /**
     * 本地检查 token 是否带有防沉迷所需的 scope
     */
    fun checkAccessTokenLocally(currentToken: AccessToken?): Boolean {
        // A token passed in wins, and the current account's token is only a fallback; if both are
        // null, the next line returns false.
        val token = currentToken ?: run { tapTapLoginService.getCurrentTapAccount()?.accessToken }
        val scopes = token?.scopes ?: return false
        val isV2Scope = TapComplianceInternal.withUserAgeInfo
        return if (isV2Scope) {
            scopes.contains("compliance")
        } else {
            scopes.contains("compliance") || scopes.contains("compliance_basic")
        }
    }

    @Throws(JSONException::class)
    fun getTapIdentifyToken(activity: Activity, callback: TapTapCallback<AccessToken>) {
        // Requests the one scope that checkAccessTokenLocally accepts in every mode, so a token
        // from this call passes that check.
        tapTapLoginService.authWithScopeInternal(
            activity,
            requestScopes = arrayOf(
                if (TapComplianceInternal.withUserAgeInfo) {
                    "compliance"
                } else "compliance_basic"
            ),
            cancelWhenStopped = false, callback
        )
    }
}
