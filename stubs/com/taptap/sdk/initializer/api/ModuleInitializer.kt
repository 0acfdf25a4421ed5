// Stands in for the TapTap SDK initializer's module hook; TapTapSdk.init finds the project's modules through
// META-INF/services/com.taptap.sdk.initializer.api.ModuleInitializer.
package com.taptap.sdk.initializer.api

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions

interface ModuleInitializer {
    fun initialize(context: Context, options: TapTapSdkOptions)
}
