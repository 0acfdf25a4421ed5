/*
 * Sends the compliance module's info, debug and error messages to TapLogger, all under the single
 * LOGGER_TAG.
 */
package com.taptap.sdk.compilance.internal

import com.taptap.sdk.kit.internal.TapLogger

internal fun logInfo(msg: String) {
    TapLogger.logi(LOGGER_TAG, msg)
}

internal fun logDebug(msg: String) {
    TapLogger.logd(LOGGER_TAG, msg)
}

internal fun logError(msg: String?, t: Throwable) {
    TapLogger.loge(LOGGER_TAG, msg, t)
}

internal const val LOGGER_TAG = "TapComplianceLog"
