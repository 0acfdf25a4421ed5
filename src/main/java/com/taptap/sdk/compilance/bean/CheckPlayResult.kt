package com.taptap.sdk.compilance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The heartbeat's answer: the seconds left to play today, and the text to show the player.
 */
@Serializable
class CheckPlayResult {
    @SerialName("remain_time")
    var remainTime: Int = 0
    var title: String = ""
    var description: String = ""
}
