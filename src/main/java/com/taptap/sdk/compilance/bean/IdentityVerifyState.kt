package com.taptap.sdk.compilance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The server's answer to a real-name check: verifyState is "pass", "waiting" (under review) or
 * anything else (not verified). ageLimit is filled in later from the user's anti-addiction config.
 */
@Serializable
data class IdentityVerifyState(
    @SerialName("access_token") val accessToken: String? = null,
    @SerialName("age_limit") var ageLimit: Int = -1,
    @SerialName("verify_state") val verifyState: String? = null,
)
