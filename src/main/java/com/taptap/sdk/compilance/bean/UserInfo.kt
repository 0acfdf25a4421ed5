/*
 * Carries a user's serialized compliance fields and a remaining-time counter that callers reset
 * and then count down.
 */
package com.taptap.sdk.compilance.bean

import kotlin.jvm.Synchronized
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserInfo(
    val code: String? = null,
    @SerialName("user_id")
    val userId: String? = null,
    val ageLimit: Int? = null,
    @SerialName("access_token")
    val accessToken: String? = null,
    private var remainTime: Int = 0,
    var saveTimeStamp: Long = 0,
    var game: String? = null
) {
    /**
     * True only when ageLimit is exactly 18 or 110; null gives false.
     */
    fun isAdult() = ageLimit == 18 || ageLimit == 110

    fun getRemainTime(): Int = remainTime

    fun resetRemainTime(remainTime: Int) {
        this.remainTime = remainTime
    }

    @Synchronized
    fun updateRemainTime(time: Int) {
        remainTime -= time
        // Clamps at zero, so 5 minus 8 leaves 0 rather than -3.
        if (remainTime < 0) {
            remainTime = 0
        }
    }
}
