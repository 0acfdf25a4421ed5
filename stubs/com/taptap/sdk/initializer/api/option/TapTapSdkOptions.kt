// Stands in for the TapTap SDK initializer's options handed to each module.
package com.taptap.sdk.initializer.api.option

data class TapTapSdkOptions(
    val clientId: String,
    val region: Int,
    val showSwitchAccount: Boolean,
    val useAgeRange: Boolean,
)
