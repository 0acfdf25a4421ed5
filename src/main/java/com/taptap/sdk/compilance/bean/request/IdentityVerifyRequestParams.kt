/*
 * A request body with a name and an ID card number, serialized as name and id_card.
 */
package com.taptap.sdk.compilance.bean.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IdentityVerifyRequestParams(
    val name: String,
    @SerialName("id_card") val idCard: String,
)
