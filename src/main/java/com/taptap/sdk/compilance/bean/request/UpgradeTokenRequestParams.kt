/*
 * A request body holding one token, serialized under the name token.
 */
package com.taptap.sdk.compilance.bean.request

import kotlinx.serialization.Serializable

@Serializable
data class UpgradeTokenRequestParams(
    val token: String,
)
