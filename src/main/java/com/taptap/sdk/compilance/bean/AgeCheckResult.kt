package com.taptap.sdk.compilance.bean

import kotlinx.serialization.Serializable

/**
 * The content-rating check: only allow == true lets the user play.
 */
@Serializable
data class AgeCheckResult(
    val allow: Boolean? = null,
)
