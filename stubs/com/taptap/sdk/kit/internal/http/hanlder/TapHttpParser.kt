// Stands in for the TapTap SDK kit's answer parser: turns the answer's "data" object into a result; null means unreadable.
package com.taptap.sdk.kit.internal.http.hanlder

import kotlinx.serialization.json.JsonObject

interface TapHttpParser<T> {
    fun parse(data: JsonObject?): T?

    class SdkDefaultParser<T>(private val block: (JsonObject?) -> T?) : TapHttpParser<T> {
        override fun parse(data: JsonObject?): T? = block(data)
    }
}
