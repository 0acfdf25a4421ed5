// Stands in for the TapTap SDK kit's clock.
package com.taptap.sdk.kit.internal.http

object TapTime {
    @JvmStatic
    fun getCurrentTimeInMillis(): Long = System.currentTimeMillis()
}
