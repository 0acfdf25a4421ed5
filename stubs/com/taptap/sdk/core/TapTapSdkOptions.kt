// Stands in for the TapTap SDK core's options: the game's client id and token, the region (1 = overseas) and logging.
package com.taptap.sdk.core

class TapTapSdkOptions(
    val clientId: String,
    val clientToken: String,
    val region: Int,
) {
    var enableLog: Boolean = false
}
