package com.taptap.sdk.compilance.bean

import kotlinx.serialization.Serializable

/**
 * The global real-name config; it is fetched and cached, and no field of it is read.
 */
@Serializable
class RealNameConfig
