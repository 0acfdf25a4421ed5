/*
 * Public entry points for the anti-addiction identity checks. Each method hands its work to
 * runAsync, and most return the resulting Job. checkPlay is the only one whose work is shown here.
 * It posts a heartbeat tagged with the current PlayLogModel session id. A success goes to the
 * callback, an expired token raises message 9001 instead, and any other failure is wrapped for the
 * callback.
 */
package com.taptap.sdk.compilance.api

import com.taptap.sdk.compilance.bean.CheckPlayResult
import com.taptap.sdk.compilance.bean.IdentityVerifyState
import com.taptap.sdk.compilance.extensions.runAsync
import com.taptap.sdk.compilance.internal.TapComplianceApi
import com.taptap.sdk.compilance.internal.TapComplianceInternal
import com.taptap.sdk.compilance.model.PlayLogModel
import com.taptap.sdk.compilance.bean.request.HeartbeatRequestParams
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.isTokenExpired
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.login.AccessToken
import kotlinx.coroutines.Job
import kotlinx.serialization.encodeToString

object IdentityVerifyApi {
    @Volatile
    internal var tapAuthRequestRetryCount = 1
    /**
     * 主动远程获取防沉迷信息
     */
    fun requestIdentityVerifyInfoRemotely(callback: TapTapCallback<IdentityVerifyState>) =
        runAsync(requestIdentityVerifyInfoRemotelyTask(callback))

    /**
     * 使用TapToken调用TapTap接入防沉迷信息
     */
    fun getTokenWithTapToken(
        accessToken: AccessToken?,
        callback: TapTapCallback<IdentityVerifyState>
    ) {
        // Unlike its siblings, this discards the Job from runAsync, so callers cannot cancel or
        // await the request.
        runAsync(getTokenWithTapTokenTask(accessToken, callback))
    }

    /**
     * 手动输入实名信息更新防沉迷信息
     */
    fun requestIdentityVerifyInfoManually(
        name: String,
        idCard: String,
        callback: TapTapCallback<IdentityVerifyState>? = null
    ): Job = runAsync(requestIdentityVerifyInfoManuallyTask(name, idCard, callback))

    /**
     * 自升级token
     */
    fun upgradeToken(callback: TapTapCallback<IdentityVerifyState>) = runAsync(upgradeTokenTask(callback))

    /**
     * 检查当前状态和时间，通知应用端是否需要退出。
     */
    fun checkPlay(callback: TapTapCallback<CheckPlayResult>): Job = runAsync {
        // The reply is decoded as CheckPlayResult, and the body is the JSON form of the heartbeat
        // parameters.
        val result: Result<CheckPlayResult> = TapComplianceApi.post(
            "/anti-addiction/v1/heartbeat",
            body = TapJson.json.encodeToString(HeartbeatRequestParams(PlayLogModel.sessionId))
        )
        result.onSuccess {
            callback.onSuccess(it)
        }.onFailure {
            // On an expired token the callback gets neither onSuccess nor onFail; only the
            // internal 9001 notification fires.
            if (it.isTokenExpired) {
                // 9001: token expired
                TapComplianceInternal.notifyMessageInternal(9001)
            } else {
                // trimIndent strips the raw string's indentation and blank edge lines, giving a
                // one-line message; a null cause message prints as "null".
                callback.onFail(
                    TapTapException(
                        """
                        checkPlay failed, cause=${it.message}
                        """.trimIndent()
                    )
                )
            }
        }
    }
}
