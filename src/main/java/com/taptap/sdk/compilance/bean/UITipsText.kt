package com.taptap.sdk.compilance.bean

import kotlinx.serialization.Serializable

/**
 * The texts shown while a minor may play (allow) and once play is refused (reject).
 */
@Serializable
data class UITipsText(
    val allow: Tip? = null,
    val reject: Tip? = null,
) {
    @Serializable
    data class Tip(
        val title: String? = null,
        val description: String? = null,
    )
}
