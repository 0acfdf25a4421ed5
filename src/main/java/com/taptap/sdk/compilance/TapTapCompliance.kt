/*
 * Exposes the compliance SDK's public entry points as one singleton whose functions each forward
 * their arguments unchanged to TapComplianceInternal and return its result, so any state lives
 * there. @JvmStatic lets Java callers use them as static methods. Several public names differ from
 * the internal ones they call.
 */
package com.taptap.sdk.compilance

import android.app.Activity
import com.taptap.sdk.compilance.bean.CheckPaymentResult
import com.taptap.sdk.compilance.internal.TapComplianceInternal
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import kotlinx.serialization.json.JsonElement
import kotlin.jvm.JvmStatic

object TapTapCompliance {

    /**
     * 设置测试环境
     */
    @JvmStatic
    fun setTestEnvironment(activity: Activity, isTestEnv: Boolean) {
        TapComplianceInternal.setTestEnvironment(activity, isTestEnv)
    }

    /**
     * 启动防沉迷
     * @param activity 启动防沉迷的界面
     * @param userId 游戏内部自己的用户id
     */
    @JvmStatic
    fun startup(activity: Activity, userId: String) {
        // Calls the TapTap-specific startup internally, passing the game's own user id unchanged.
        TapComplianceInternal.startupWithTapTap(activity, userId)
    }

    /**
     * 退出当前用户
     */
    @JvmStatic
    fun exit() {
        // The public name "exit" maps to unbinding the current user.
        TapComplianceInternal.unbindUser()
    }

    /**
     * TapTap token
     */
    @JvmStatic
    fun getCurrentAccessToken(): String {
        return TapComplianceInternal.getCurrentAccessToken()
    }

    /**
     * 获取剩余游戏时间
     */
    @JvmStatic
    fun getRemainingTime(): Int {
        return TapComplianceInternal.getRemainingTime()
    }

    /**
     * 获取用户所属的年龄区间
     */
    @JvmStatic
    fun getAgeRange(): Int {
        // Returns the internal getUserAgeRange value as-is.
        return TapComplianceInternal.getUserAgeRange()
    }

    /**
     * 注册防沉迷回调
     */
    @JvmStatic
    fun registerComplianceCallback(callback: TapTapComplianceCallback) {
        TapComplianceInternal.registerComplianceCallback(callback)
    }

    /**
     * 反注册防沉迷回调
     */
    @JvmStatic
    fun unregisterComplianceCallback(callback: TapTapComplianceCallback) {
        TapComplianceInternal.unregisterComplianceCallback(callback)
    }

    /**
     * 提交支付数额
     */
    @JvmStatic
    fun submitPayment(amount: Int, callback: TapTapCallback<JsonElement>? = null) {
        // The null default only helps Kotlin callers: without @JvmOverloads, Java callers must
        // pass the callback explicitly.
        TapComplianceInternal.submitPayment(amount, callback)
    }

    /**
     * 检查支付是否限制
     */
    @JvmStatic
    fun checkPaymentLimit(activity: Activity, amount: Int, callback: TapTapCallback<CheckPaymentResult>? = null) {
        // Unlike submitPayment, this also needs an Activity, which it passes through unchanged.
        TapComplianceInternal.checkPayment(activity, amount, callback)
    }
}
