// Stands in for the TapTap SDK core: init keeps the context, starts Koin with the services the modules
// inject, runs every module initializer listed in META-INF/services and marks the SDK initialised.
package com.taptap.sdk.core

import android.content.Context
import com.taptap.sdk.compilance.api.ComplianceService
import com.taptap.sdk.compilance.option.TapTapComplianceOptions
import com.taptap.sdk.compilance.service.ComplianceServiceImpl
import com.taptap.sdk.initializer.api.ModuleInitializer
import com.taptap.sdk.initializer.api.check.TapSdkChecker
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.openlog.ITapOpenlog
import com.taptap.sdk.kit.internal.service.CoreService
import com.taptap.sdk.kit.internal.utils.KVUtil
import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.login.api.LoginService
import java.util.ServiceLoader
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions as ModuleOptions

object TapTapSdk {

    /** Business logs go to the local log. */
    private class LocalCoreService : CoreService {
        override fun obtainOpenlog(name: String, version: String): ITapOpenlog = object : ITapOpenlog {
            override fun reportBusinessLog(action: String, params: Map<String, String?>) {
                TapLogger.logi("TapOpenlog", "$name/$version $action $params")
            }
        }
    }

    @JvmStatic
    fun init(context: Context, options: TapTapSdkOptions, vararg moduleOptions: TapTapSdkBaseOptions) {
        val appContext = context.applicationContext ?: context
        KVUtil.context = appContext
        TapLogger.enabled = options.enableLog
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                modules(module {
                    single<CoreService> { LocalCoreService() }
                    single<LoginService> { TapTapLogin.service }
                    single<ComplianceService> { ComplianceServiceImpl() }
                })
            }
        }
        val compliance = moduleOptions.filterIsInstance<TapTapComplianceOptions>().firstOrNull()
            ?: TapTapComplianceOptions()
        val initOptions = ModuleOptions(
            clientId = options.clientId,
            region = options.region,
            showSwitchAccount = compliance.showSwitchAccount,
            useAgeRange = compliance.useAgeRange,
        )
        ServiceLoader.load(ModuleInitializer::class.java, TapTapSdk::class.java.classLoader)
            .forEach { it.initialize(appContext, initOptions) }
        TapSdkChecker.initialized = true
    }
}
