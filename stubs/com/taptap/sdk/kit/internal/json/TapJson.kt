// Stands in for the TapTap SDK kit's shared JSON setup (kotlinx.serialization).
package com.taptap.sdk.kit.internal.json

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer

object TapJson {
    val json: Json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    inline fun <reified T> decodeFromJsonElement(element: JsonElement): T =
        json.decodeFromJsonElement(json.serializersModule.serializer<T>(), element)
}
