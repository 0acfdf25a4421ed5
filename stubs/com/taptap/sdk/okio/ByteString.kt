// Stands in for the TapTap SDK's repackaged okio ByteString; the work is handed on to okio-jvm.
package com.taptap.sdk.okio

import java.nio.charset.Charset
import okio.ByteString.Companion.encode

class ByteString private constructor(private val bytes: okio.ByteString) {
    /** The MD5 digest as lowercase hex. */
    fun md5(): String = bytes.md5().hex()

    companion object {
        @JvmStatic
        fun encodeString(value: String, charset: Charset) = ByteString(value.encode(charset))
    }
}
