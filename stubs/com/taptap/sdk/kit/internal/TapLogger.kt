// Stands in for the TapTap SDK kit's logger: writes to android.util.Log; info and debug lines only while enabled.
package com.taptap.sdk.kit.internal

import android.util.Log

object TapLogger {
    @Volatile
    var enabled = true

    @JvmStatic
    fun logi(tag: String, msg: String) {
        if (enabled) Log.i(tag, msg)
    }

    @JvmStatic
    fun logd(tag: String, msg: String) {
        if (enabled) Log.d(tag, msg)
    }

    @JvmStatic
    fun loge(tag: String, msg: String? = null, throwable: Throwable? = null) {
        Log.e(tag, msg.orEmpty(), throwable)
    }
}
