package com.taptap.sdk.compilance.internal

import android.text.TextUtils
import com.taptap.sdk.okio.ByteString

/**
 * An empty userId gives the shared name "timing_file_suffix". Otherwise the id's UTF-8 MD5 and "_"
 * are prefixed, keeping each user's name separate.
 */
internal fun getSPNameByUserId(userId: String = TapComplianceInternal.userId): String {
    val sb = StringBuilder()
    if (!TextUtils.isEmpty(userId)) {
        sb.append(ByteString.encodeString(userId, Charsets.UTF_8).md5())
        sb.append("_")
    }
    sb.append("timing_file_suffix")
    return sb.toString()
}
