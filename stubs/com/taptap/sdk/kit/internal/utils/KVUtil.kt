// Stands in for the TapTap SDK kit's key-value store: SharedPreferences of the context TapTapSdk.init keeps.
package com.taptap.sdk.kit.internal.utils

import android.content.Context
import android.content.SharedPreferences

object KVUtil {
    private const val DEFAULT_SP_NAME = "tap_kv"

    @Volatile
    var context: Context? = null

    private fun prefs(spName: String?): SharedPreferences =
        checkNotNull(context) { "TapTapSdk.init was not called" }
            .getSharedPreferences(spName ?: DEFAULT_SP_NAME, Context.MODE_PRIVATE)

    fun putString(key: String, value: String, spName: String? = null) {
        prefs(spName).edit().putString(key, value).apply()
    }

    fun getString(key: String, default: String = "", spName: String? = null): String =
        prefs(spName).getString(key, default) ?: default

    fun putInt(key: String, value: Int, spName: String? = null) {
        prefs(spName).edit().putInt(key, value).apply()
    }

    fun getInt(key: String, default: Int, spName: String? = null): Int = prefs(spName).getInt(key, default)
}
