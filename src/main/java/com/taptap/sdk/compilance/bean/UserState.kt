package com.taptap.sdk.compilance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The real-name part of a user's config: the age bracket (-1 when unknown) and whether the user is adult.
 */
@Serializable
data class UserState(
    @SerialName("age_limit") val ageLimit: Int? = null,
    @SerialName("is_adult") val isAdult: Boolean? = null,
)
