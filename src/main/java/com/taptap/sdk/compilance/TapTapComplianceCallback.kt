package com.taptap.sdk.compilance

/**
 * Receives every compliance message: 500 when the player may play, another code otherwise.
 */
fun interface TapTapComplianceCallback {
    fun onComplianceResult(code: Int, extra: Map<String, Any>)
}
