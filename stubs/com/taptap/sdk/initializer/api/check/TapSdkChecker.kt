// Stands in for the TapTap SDK initializer's check that TapTapSdk.init has run.
package com.taptap.sdk.initializer.api.check

object TapSdkChecker {
    @Volatile
    internal var initialized = false

    @JvmStatic
    fun checkInitialize(): Boolean = initialized
}
