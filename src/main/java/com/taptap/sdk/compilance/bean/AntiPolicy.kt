package com.taptap.sdk.compilance.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How play time is checked: the heartbeat interval in seconds, the model ("local" or "server")
 * and the active policy (e.g. "time_range").
 */
@Serializable
data class AntiPolicy(
    @SerialName("policy_heartbeat_interval") val policyHeartbeatInterval: Int? = null,
    @SerialName("policy_model") val policyModel: String? = null,
    @SerialName("policy_active") val policyActive: String? = null,
)
