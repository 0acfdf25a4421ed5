/*
 * Decides whether the current user may keep playing under the anti-addiction rules, either by
 * asking the server or by working out remaining time from the user's local time-range config.
 * checkUserState chooses the path. With policy model "local" and active policy "time_range" it
 * answers at once from the local check. Otherwise it runs the server check through runAsync. A
 * failed server check falls back to the local check when the active policy is "time_range". Both
 * paths reset the current user's remaining time in UserModel.
 */
package com.taptap.sdk.compilance.model

import com.taptap.sdk.compilance.api.IdentityVerifyApi
import com.taptap.sdk.compilance.bean.CheckPlayResult
import com.taptap.sdk.compilance.extensions.runAsync
import com.taptap.sdk.compilance.internal.TapComplianceSettings
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.http.TapTime
import java.util.Date

object PlayLogModel {

    var sessionId = ""

    /**
     * The triple is (restricted, result, local). First is true unless the current user is adult,
     * and the third is true here.
     */
    fun checkPlayableLocally(): Triple<Boolean, CheckPlayResult, Boolean> {
        //本地策略
        val timeRange = UserModel.currentUserAntiConfig?.local?.timeRange
        val isAdult = UserModel.currentUser?.isAdult() == true
        // Adults get 9999. Others get the time to the night cutoff only on holidays and 0 on any
        // other day. Missing start or end values are passed as empty strings.
        val remainTime =
            if (isAdult) 9999 else if (TapComplianceSettings.isHoliday(Date().time)) TapComplianceSettings.getTimeToNightStrict(
                timeRange?.timeStart.orEmpty(),
                timeRange?.timeEnd.orEmpty(),
                TapTime.getCurrentTimeInMillis()
            ) else 0
        UserModel.currentUser?.resetRemainTime(remainTime)
        val result = CheckPlayResult()
        result.remainTime = remainTime
        // A positive remainTime picks the allow text, while 0 or less picks the reject text.
        // getRestTime then fills remainTime into the chosen description.
        val tip = if (remainTime > 0) {
            timeRange?.text?.allow
        } else {
            timeRange?.text?.reject
        }
        result.title = tip?.title.orEmpty()
        result.description = TapComplianceSettings.getRestTime(tip?.description.orEmpty(), remainTime)
        return Triple(UserModel.currentUser?.isAdult() != true, result, true)
    }

    fun checkUserState(callback: TapTapCallback<Pair<Boolean, CheckPlayResult>>) {
        val policyModel = UserModel.currentUserAntiConfig?.antiAddiction?.policyModel
        // The server path runs unless both the "local" model and the "time_range" policy are set.
        if (!(policyModel == "local" && UserModel.currentUserAntiConfig?.antiAddiction?.policyActive == "time_range")) {
            runAsync {
                uploadPlayLogSync(object : TapTapCallback<Triple<Boolean, CheckPlayResult, Boolean>> {
                    override fun onSuccess(result: Triple<Boolean, CheckPlayResult, Boolean>) {
                        callback.onSuccess(result.first to result.second)
                    }

                    override fun onFail(exception: TapTapException) {
                        callback.onFail(exception)
                    }
                })
            }
        } else {
            val playable = checkPlayableLocally()
            callback.onSuccess(playable.first to playable.second)
        }
    }

    /**
     * 向服务端检查用户当前是否可玩；请求失败且策略为 time_range 时回退到本地判断。
     */
    fun uploadPlayLogSync(callback: TapTapCallback<Triple<Boolean, CheckPlayResult, Boolean>>? = null): Triple<Boolean, CheckPlayResult, Boolean> {
        // This default triple is always what gets returned. The real outcome reaches only the
        // callback, so a caller passing null gets no answer.
        val resultTriple = Triple<Boolean, CheckPlayResult, Boolean>(false, CheckPlayResult(), false)
        runCatching {
            IdentityVerifyApi.checkPlay(object : TapTapCallback<CheckPlayResult> {
                override fun onSuccess(result: CheckPlayResult) {
                    UserModel.currentUser?.resetRemainTime(result.remainTime)
                    val isAdult = UserModel.currentUser?.isAdult() == true
                    // The remaining time is reset even when no callback is given. The third
                    // element is false because this result came from the server.
                    callback?.run {
                        if (isAdult) {
                            callback.onSuccess(Triple(false, result, false))
                        } else {
                            callback.onSuccess(Triple(true, result, false))
                        }
                    }

                }

                override fun onFail(exception: TapTapException) {
                    val policyActive = UserModel.currentUserAntiConfig?.antiAddiction?.policyActive
                    if (policyActive == "time_range") {
                        callback?.onSuccess(checkPlayableLocally())
                    } else {
                        callback?.onFail(exception)
                    }
                }
            })
        }.onFailure {
            it.printStackTrace()
            val policyActive = UserModel.currentUserAntiConfig?.antiAddiction?.policyActive
            if (policyActive == "time_range") {
                callback?.onSuccess(checkPlayableLocally())
            } else {
                throw RuntimeException(it)
            }
        }
        return resultTriple
    }

}
