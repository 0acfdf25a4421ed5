// Stands in for TapTap login: signs in the local account named by the setting "taptap.login.account"
// (fails when it is empty) and grants the scopes asked for plus the one compliance needs. The MAC key of a
// token is derived from its key id, so the backend stand-in can check the signatures it receives.
package com.taptap.sdk.login

import android.app.Activity
import com.taptap.sdk.compilance.api.ComplianceService
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.login.api.LoginService
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.koin.core.context.GlobalContext

object TapTapLogin {
    const val ACCOUNT_SETTING = "taptap.login.account"
    private const val ISSUER_KEY = "local-login-stand-in"

    @Volatile
    private var account: TapTapAccount? = null

    @JvmStatic
    fun getCurrentTapAccount(): TapTapAccount? = account

    @JvmStatic
    fun loginWithScopes(activity: Activity, scopes: Array<String>, callback: TapTapCallback<TapTapAccount>) {
        val signedIn = signIn(scopes, account)
        if (signedIn == null) callback.onFail(TapTapException("no account to sign in"))
        else callback.onSuccess(signedIn)
    }

    @JvmStatic
    fun logout() {
        account = null
    }

    /** The MAC key issued with the key id kid. */
    @JvmStatic
    fun macKeyOf(kid: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(ISSUER_KEY.toByteArray(), "HmacSHA256"))
        return mac.doFinal(kid.toByteArray()).joinToString("") { "%02x".format(it) }.take(32)
    }

    /** Signs in (again) with the scopes asked for added to those already granted. */
    private fun signIn(scopes: Array<String>, current: TapTapAccount?): TapTapAccount? {
        val unionId = current?.unionId ?: System.getProperty(ACCOUNT_SETTING).orEmpty()
        if (unionId.isEmpty()) return null
        val complianceScope = GlobalContext.getOrNull()?.getOrNull<ComplianceService>()?.getAgeRangeScope()
        val granted = current?.accessToken?.scopes.orEmpty() + scopes + listOfNotNull(complianceScope)
        return TapTapAccount(unionId, AccessToken(unionId, macKeyOf(unionId), granted)).also { account = it }
    }

    internal val service = object : LoginService {
        override fun getCurrentTapAccount(): TapTapAccount? = account

        override fun authWithScopeInternal(
            activity: Activity,
            requestScopes: Array<String>,
            cancelWhenStopped: Boolean,
            callback: TapTapCallback<AccessToken>,
        ) {
            val token = signIn(requestScopes, account)?.accessToken
            if (token == null) callback.onFail(TapTapException("no account to authorize"))
            else callback.onSuccess(token)
        }
    }
}
