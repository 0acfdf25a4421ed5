/*
 * Sets up the compliance module when the SDK initializer passes in its options. Unless the region
 * is 1, it copies the switch-account, age-range, client id and region settings into the shared
 * TapComplianceInternal object. It then records an init tracking event, logs the copied values and
 * raises the companion's initialized flag.
 */
package com.taptap.sdk.compilance.di

import android.content.Context
import com.taptap.sdk.compilance.internal.ComplianceTracker
import com.taptap.sdk.compilance.internal.TapComplianceInternal
import com.taptap.sdk.initializer.api.ModuleInitializer
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.TapLogger

internal class ComplianceInitializer : ModuleInitializer {
    override fun initialize(context: Context, options: TapTapSdkOptions) {
        // region 为 1 时不初始化合规模块
        if (options.region == 1) {
            return
        }

        TapComplianceInternal.apply {
            showSwitchAccount = options.showSwitchAccount
            withUserAgeInfo = options.useAgeRange
            clientId = options.clientId
            regionType = options.region
        }

        // 发送埋点
        ComplianceTracker.trackInit()

        TapLogger.logi(
            "TapComplianceLog",
            "TapCompliance init: " +
                "showSwitchAccount=${TapComplianceInternal.showSwitchAccount}, " +
                "withUserAgeInfo=${TapComplianceInternal.withUserAgeInfo}, " +
                "clientId=${TapComplianceInternal.clientId}, " +
                "regionType=${TapComplianceInternal.regionType}"
        )

        // This is set last, so a region of 1 returns early with the flag still false, and nothing
        // here ever resets it.
        initialized = true
    }

    companion object {
        internal var initialized: Boolean = false
    }
}
