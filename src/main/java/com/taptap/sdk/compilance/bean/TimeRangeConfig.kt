/*
 * Holds a JSON-decoded time window with tip text and holidays; start and end use snake_case keys.
 */
package com.taptap.sdk.compilance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent time keys decode as empty strings, not null.
 */
@Serializable
data class TimeRangeConfig(
    @SerialName("time_start") val timeStart: String? = "",
    @SerialName("time_end") val timeEnd: String? = "",
    val text: UITipsText? = null,
    val holidays: List<String>? = null,
)
