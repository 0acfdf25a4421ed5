/*
 * Builds business log events for the share module. Each track method puts func_name into a string
 * map, adding session_id and extra params for start, success and fail. It encodes the map to JSON
 * and passes it to reportBizLog under the single key args. reportBizLog writes an info log and
 * forwards the event to an openlog helper taken lazily from the injected CoreService, so Koin must
 * provide CoreService before the first event. If encoding throws, the error is logged and args
 * carries a fixed placeholder text instead.
 */
package com.taptap.sdk.share.internal

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.kit.internal.openlog.ITapOpenlog
import com.taptap.sdk.kit.internal.service.CoreService
import kotlin.jvm.JvmStatic
import kotlinx.serialization.encodeToString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal object ShareTracker : KoinComponent {
    private val coreService: CoreService by inject()
    /**
     * Lazy, so the helper is requested on the first report rather than when the object loads; a
     * null result leaves only the local log.
     */
    private val loggerHelper: ITapOpenlog? by lazy {
        coreService.obtainOpenlog("TapShare", "4.5.2")
    }

    @JvmStatic
    fun trackInit() {
        val params = mutableMapOf(
            "func_name" to "init",
        )
        val json = try {
            TapJson.json.encodeToString(params)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", null, e)
            null
        }
        reportBizLog("init", mapOf(
            "args" to (json ?: "json convert error"),
        ))
    }

    @JvmStatic
    fun trackStart(funcName: String, sessionId: String, params: Map<String, String> = emptyMap()) {
        val map = mutableMapOf<String, String>(
            "func_name" to funcName,
            "session_id" to sessionId,
        ).apply {
            // Extra params are added after the fixed keys, so an entry named func_name or
            // session_id replaces them.
            putAll(params)
        }
        val json = try {
            TapJson.json.encodeToString(map)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", null, e)
            null
        }
        reportBizLog("start", mapOf(
            "args" to (json ?: "json convert error"),
        ))
    }

    @JvmStatic
    fun trackSuccess(funcName: String, sessionId: String, params: Map<String, String> = emptyMap()) {
        val map = mutableMapOf<String, String>(
            "func_name" to funcName,
            "session_id" to sessionId,
        ).apply {
            putAll(params)
        }
        val json = try {
            TapJson.json.encodeToString(map)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", null, e)
            null
        }
        reportBizLog("success", mapOf(
            "args" to (json ?: "json convert error"),
        ))
    }

    @JvmStatic
    fun trackFail(
        funcName: String, sessionId: String, params: Map<String, String> = emptyMap(),
        errorCode: Int? = null, errorMessage: String? = null
    ) {
        val map = mutableMapOf<String, String>(
            "func_name" to funcName,
            "session_id" to sessionId,
        ).apply {
            putAll(params)
            // Error fields appear only when non-null; for example, errorCode 3 is stored as the
            // string "3".
            if (errorCode != null) {
                put("error_code", errorCode.toString())
            }
            if (errorMessage != null) {
                put("error_msg", errorMessage)
            }
        }
        val json = try {
            TapJson.json.encodeToString(map)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", null, e)
            null
        }
        reportBizLog("fail", mapOf(
            "args" to (json ?: "json convert error"),
        ))
    }

    private fun reportBizLog(action: String, paramMap: Map<String, String?> = emptyMap()) {
        TapLogger.logi("TapShareLog", "reportBizLog: action=$action, params=$paramMap")
        // The safe call skips the remote report when no helper was obtained, while the info log
        // above is always written.
        loggerHelper?.reportBusinessLog(action, paramMap)
    }
}
