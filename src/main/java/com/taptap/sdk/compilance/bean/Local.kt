package com.taptap.sdk.compilance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The rules for checking play time on the device.
 */
@Serializable
data class Local(
    @SerialName("time_range") val timeRange: TimeRangeConfig? = null,
)
