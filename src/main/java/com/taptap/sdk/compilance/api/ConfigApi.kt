/*
 * Fetches two configurations from the compliance server on a background job and reports each one
 * to a callback on the main thread. On success, each config is cached through
 * TapComplianceSettings and also kept in live state: realNameConfig for the real-name config,
 * UserModel for the user config. On failure, if the server itself erred and a cached copy exists,
 * that copy is returned as a success. Otherwise the callback receives a TapTapException. For the
 * user config, an expired token instead raises message 9001 and leaves the callback uncalled.
 */
package com.taptap.sdk.compilance.api

import com.taptap.sdk.compilance.bean.RealNameConfig
import com.taptap.sdk.compilance.bean.UserAntiConfig
import com.taptap.sdk.compilance.extensions.dispatchMain
import com.taptap.sdk.compilance.extensions.runAsync
import com.taptap.sdk.compilance.internal.TapComplianceApi
import com.taptap.sdk.compilance.internal.TapComplianceInternal
import com.taptap.sdk.compilance.internal.TapComplianceSettings
import com.taptap.sdk.compilance.internal.logInfo
import com.taptap.sdk.compilance.model.UserModel
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.isServerError
import com.taptap.sdk.kit.internal.extensions.isTokenExpired
import kotlinx.coroutines.Job

object ConfigApi {
    /**
     * Returns the Job from runAsync, so a caller can cancel the request or wait for it.
     */
    fun fetchRealNameConfig(callback: TapTapCallback<RealNameConfig?>): Job = runAsync {
        TapComplianceApi.get<RealNameConfig>(
            "/real-name/v1/get-global-config"
        ).onSuccess { result ->
            dispatchMain {
                callback.onSuccess(result)
            }
            // The cache backs later server-error fallbacks, and the field holds the config in use.
            TapComplianceSettings.apply {
                cacheRealNameConfig(result)
                realNameConfig = result
            }
        }.onFailure {
            // The cache is read on the background job before switching to the main thread.
            val cachedConfig = TapComplianceSettings.getCachedRealNameConfig()
            dispatchMain {
                // fall back to the cached config only when the server itself failed
                if (cachedConfig != null && it.isServerError) {
                    TapComplianceSettings.realNameConfig = cachedConfig
                    callback.onSuccess(cachedConfig)
                } else {
                    callback.onFail(TapTapException(it.message.toString()))
                }
            }
        }
    }

    fun fetchUserAntiConfig(callback: TapTapCallback<UserAntiConfig>): Job =
        runAsync {
            // Logs only whether a token exists, never the token itself.
            logInfo("fetchUserAntiConfig: token=${if (UserModel.currentUser?.accessToken != null) "***" else null}")
            TapComplianceApi.get<UserAntiConfig>(
                "/anti-addiction/v1/get-config-by-token",
                mutableMapOf("platform" to "android")
            ).onSuccess { result ->
                TapComplianceSettings.cacheUserAntiConfig(result)
                // Unlike the real-name path, state is updated here before the callback is
                // dispatched.
                UserModel.updateUserAntiConfig(result)
                dispatchMain {
                    callback.onSuccess(result)
                }
            }.onFailure {
                dispatchMain {
                    val cachedUserConfig = TapComplianceSettings.getCachedUserAntiConfig()
                    // Token expiry is checked before the cache fallback; in that branch the
                    // callback gets neither onSuccess nor onFail.
                    if (it.isTokenExpired) {
                        // 9001: token expired message
                        TapComplianceInternal.notifyMessageInternal(9001)
                    } else if (it.isServerError && cachedUserConfig != null) {
                        callback.onSuccess(cachedUserConfig)
                    } else {
                        callback.onFail(
                            TapTapException("fetch user anti config error, detail=$it")
                        )
                    }
                }
            }
        }

}
