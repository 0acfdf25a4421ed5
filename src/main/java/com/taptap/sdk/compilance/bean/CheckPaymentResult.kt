package com.taptap.sdk.compilance.bean

import kotlinx.serialization.Serializable

/**
 * Whether the player may pay the amount asked about; title and description explain a refusal.
 */
@Serializable
data class CheckPaymentResult(
    val status: Boolean? = null,
    val title: String? = null,
    val description: String? = null,
)
