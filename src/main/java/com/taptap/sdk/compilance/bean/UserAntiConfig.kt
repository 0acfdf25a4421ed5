/*
 * Models a user's compliance settings decoded with kotlinx.serialization, mapping JSON keys onto
 * renamed properties.
 */
package com.taptap.sdk.compilance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent keys decode as null, and local uses its property name as
 * its JSON key.
 */
@Serializable
data class UserAntiConfig(
    @SerialName(value = "real_name")
    val realNameState: UserState? = null,
    @SerialName(value = "anti_addiction")
    val antiAddiction: AntiPolicy? = null,
    @SerialName(value = "content_rating_check")
    val ageCheckResult: AgeCheckResult? = null,
    val local : Local? =  null
)
