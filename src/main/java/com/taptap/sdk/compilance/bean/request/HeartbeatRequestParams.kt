/*
 * The heartbeat request body; sessionId is serialized under the name session_id.
 */
package com.taptap.sdk.compilance.bean.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HeartbeatRequestParams(
    @SerialName("session_id") val sessionId: String,
)
