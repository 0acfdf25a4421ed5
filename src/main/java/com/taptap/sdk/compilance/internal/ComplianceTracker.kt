package com.taptap.sdk.compilance.internal

import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.kit.internal.openlog.ITapOpenlog
import com.taptap.sdk.kit.internal.service.CoreService
import kotlinx.serialization.encodeToString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 防沉迷追踪埋点
 */
object ComplianceTracker : KoinComponent{
    /**
     * Koin resolves this on first access, so Koin must be started before any track call.
     */
    private val coreService: CoreService by inject()
    /**
     * Resolved once, on the first report. A null result is kept, and every later report then
     * reaches only the local log.
     */
    private val loggerHelper: ITapOpenlog? by lazy {
        coreService.obtainOpenlog("TapCompliance", "4.5.0")
    }

    /**
     * The map as a JSON object, or null when it can't be encoded.
     */
    private fun MutableMap<String, String>.asJson(): String? = try {
        TapJson.json.encodeToString(this)
    } catch (e: Exception) {
        null
    }

    /**
     * 上报业务日志
     * @param action 操作
     * @param paramMap 参数
     */
    private fun reportBizLog(action: String, paramMap: Map<String, String> = emptyMap()) {
        logInfo("reportBizLog: action=$action, params=$paramMap")
        loggerHelper?.reportBusinessLog(action, paramMap)
    }

    /**
     * track "cancel"
     * @param funcName 函数名称
     * @param sessionId session id
     * @param params params
     */
    internal fun trackCancel(funcName: String, sessionId: String, params: Map<String, String> = emptyMap()) {
        val args = mutableMapOf(
            "func_name" to funcName,
            "session_id" to sessionId
        ).apply {
            // Added after the fixed keys, so a params entry named func_name or session_id replaces
            // them.
            putAll(params)
        }
        val argsStr = args.asJson()
        // asJson can yield null; the report is still sent, with the placeholder text as args.
        reportBizLog("cancel", mapOf("args" to (argsStr ?: "json convert error")))

    }

    /**
     * track "fail"
     * @param funcName 函数名称
     * @param sessionId session id
     * @param params params
     * @param errorCode error code
     * @param errorMessage error message
     */
    internal fun trackFail(
        funcName: String,
        sessionId: String,
        params: Map<String, String> = emptyMap(),
        errorCode: Int? = null,
        errorMessage: String? = null
    ) {
        val args = mutableMapOf(
            "func_name" to funcName,
            "session_id" to sessionId
        ).apply {
            putAll(params)
            // Put after params, so these replace any same-named keys from params; an errorCode of
            // 404 is sent as the string "404".
            errorCode?.let { put("error_code", "$it") }
            errorMessage?.let { put("error_msg", it) }
        }
        val argsStr = args.asJson()
        reportBizLog("fail", mapOf("args" to (argsStr ?: "json convert error")))
    }

    /**
     * track "init"
     */
    internal fun trackInit() {
        val args = mutableMapOf(
            "func_name" to "init",
        )
        val argsStr = args.asJson()
        reportBizLog("init", mapOf("args" to (argsStr ?: "json convert error")))
    }

    /**
     * track "start"
     * @param funcName 函数名称
     * @param sessionId session id
     * @param params params
     */
    internal fun trackStart(
        funcName: String,
        sessionId: String,
        params: Map<String, String> = emptyMap(),
    ) {
        val args = mutableMapOf(
            "func_name" to funcName,
            "session_id" to sessionId
        ).apply {
            putAll(params)
        }
        val argsStr = args.asJson()
        reportBizLog("start", mapOf("args" to (argsStr ?: "json convert error")))
    }

    /**
     * track "success"
     * @param funcName 函数名称
     * @param sessionId session id
     * @param params params
     */
    internal fun trackSuccess(
        funcName: String,
        sessionId: String,
        params: Map<String, String> = emptyMap(),
    ) {
        val args = mutableMapOf(
            "func_name" to funcName,
            "session_id" to sessionId
        ).apply {
            putAll(params)
        }
        val argsStr = args.asJson()
        reportBizLog("success", mapOf("args" to (argsStr ?: "json convert error")))
    }
}
