package com.taptap.sdk.compilance.internal

import com.taptap.sdk.compilance.model.UserModel
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.http.param.AbsTapHttpParam
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.decodeFromJsonElement
import org.json.JSONObject

internal object TapComplianceApi {
    /**
     * Inline and reified so decodeFromJsonElement<T> can resolve T's serializer at the call site.
     */
    suspend inline fun <reified T> get(
        path: String,
        queryMap: MutableMap<String?, String?> = LinkedHashMap(),
        headerMap: MutableMap<String?, String?> = LinkedHashMap()
    ): Result<T> {
        val netApiGet: AbsTapHttpParam = netApi.get(path)
        for (name in queryMap.keys) {
            netApiGet.addQuery(name, queryMap[name])
        }
        for (name in headerMap.keys) {
            netApiGet.addHeader(name, headerMap[name])
        }
        if (TapComplianceInternal.isTestEnvironment()) {
            netApiGet.addQuery("test_mode", "1")
        }
        // The header is always sent, with an empty token when no user is signed in.
        netApiGet.addHeader(
            "X-TAP-Anti-Addiction-Token",
            UserModel.currentUser?.accessToken ?: ""
        )
        val httpCall = TapHttpCall(
            netApiGet, TapHttpParser.SdkDefaultParser {
                try {
                    // A missing JSON element or a decode failure becomes a null result; decode
                    // exceptions are logged, not thrown.
                    if (it == null) return@SdkDefaultParser null
                    return@SdkDefaultParser TapJson.json.decodeFromJsonElement<T>(it)
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", e = e)
                }
                null
            },
            TapHttpRetry.SdkDefault(netApiGet.backoffHandler)
        )
        return httpCall.enqueueResult()
    }

    suspend inline fun <reified T> post(
        path: String,
        queryMap: MutableMap<String?, String?> = LinkedHashMap(),
        body: String? = null,
    ): Result<T> {
        // The initializer still reads the outer netApi, since the local name is not in scope until
        // declared.
        val netApi = netApi.postJson(path)
        for (name in queryMap.keys) {
            netApi.addQuery(name, queryMap[name])
        }
        // A null body is sent as an empty JSON object; a malformed body string throws here before
        // any request is made.
        val json = if (body != null) JSONObject(body) else JSONObject()
        //正式环境不用传 test_mode 参数
        if (TapComplianceInternal.isTestEnvironment()) {
            netApi.addQuery("test_mode", "1")
        }
        netApi.addBody(json)
        logInfo("TapComplianceApi post: body=$json")
        netApi.addHeader(
            "X-TAP-Anti-Addiction-Token",
            UserModel.currentUser?.accessToken ?: ""
        )
        val httpCall = TapHttpCall(
            netApi, TapHttpParser.SdkDefaultParser {
                try {
                    // Same rule as get: null element or decode failure yields null.
                    if (it == null) return@SdkDefaultParser null
                    return@SdkDefaultParser TapJson.json.decodeFromJsonElement<T>(it)
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", e = e)
                }
                null
            },
            TapHttpRetry.SdkDefault(netApi.backoffHandler)
        )
        return httpCall.enqueueResult()
    }

}
