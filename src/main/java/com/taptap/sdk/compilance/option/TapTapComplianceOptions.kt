package com.taptap.sdk.compilance.option

import android.support.annotation.Keep
import com.taptap.sdk.core.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

/**
 * 配置实名的参数
 *
 * @property showSwitchAccount 增加实名对话框时是否显示切换账号按钮，true：显示，false：不显示，默认不显示
 * @property useAgeRange 调用 TapSDK 实名时，是否使用 “年龄范围识别” 功能，默认使用
 */
@Keep
@Serializable
class TapTapComplianceOptions(
    val showSwitchAccount: Boolean = false,
    val useAgeRange: Boolean = true,
) : TapTapSdkBaseOptions {

    /**
     * Renders these options as JSON through TapJson rather than the default object text.
     */
    override fun toString(): String {
        val json = try {
            TapJson.json.encodeToString(this)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
        // A failed encode leaves json null, so toString throws IllegalStateException after logging
        // instead of returning a fallback string.
        return checkNotNull(json)
    }
}
