/*
 * Turns an optional JSON object from an HTTP response into an IdentityVerifyState with TapJson,
 * and gives null when no object is passed in.
 */
package com.taptap.sdk.compilance.api

import com.taptap.sdk.compilance.bean.IdentityVerifyState
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonObject

internal object IdentityVerifyStateDecoder : (JsonObject?) -> IdentityVerifyState? {
    override fun invoke(data: JsonObject?): IdentityVerifyState? {
        return data?.run { TapJson.decodeFromJsonElement<IdentityVerifyState>(this) }
    }
}
