// Stands in for the TapTap SDK kit's HTTP call: real HTTP through HttpURLConnection, answers shaped
// {"success":true,"data":{...}}; an error status or success:false is a ServerError built from "data".
package com.taptap.sdk.kit.internal.http.call

import com.taptap.sdk.kit.internal.http.TapHttpException
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.http.param.AbsTapHttpParam
import com.taptap.sdk.kit.internal.json.TapJson
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class TapHttpCall<T>(
    private val param: AbsTapHttpParam,
    private val parser: TapHttpParser<T>,
    private val retry: TapHttpRetry,
) {
    suspend fun enqueueResult(): Result<T> = withContext(Dispatchers.IO) { runWithRetry() }

    private suspend fun runWithRetry(): Result<T> {
        var attempt = 0
        while (true) {
            val result = runCatching { execute() }
            val error = result.exceptionOrNull() ?: return result
            val wait = retry.nextDelay(attempt++, error) ?: return result
            delay(wait)
        }
    }

    private fun execute(): T {
        val connection = URL(param.url()).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = param.method
            connection.connectTimeout = param.http.connectTimeout
            connection.readTimeout = param.http.readTimeout
            connection.setRequestProperty("User-Agent", param.http.userAgent)
            param.headers.forEach(connection::setRequestProperty)
            param.body?.let { body ->
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            val status = connection.responseCode
            val stream = if (status < 400) connection.inputStream else connection.errorStream
            val text = stream?.use { it.readBytes().toString(Charsets.UTF_8) }.orEmpty()
            val answer = runCatching { TapJson.json.parseToJsonElement(text).jsonObject }.getOrNull()
            val data = answer?.get("data") as? JsonObject
            if (status !in 200..299 || answer?.get("success")?.jsonPrimitive?.booleanOrNull == false) {
                val error = data?.let { runCatching { TapJson.decodeFromJsonElement<TapHttpException.ErrorBody>(it) }.getOrNull() }
                throw TapHttpException.ServerError(status, error ?: TapHttpException.ErrorBody(status, msg = text))
            }
            return parser.parse(data) ?: throw TapHttpException.ParseError("unreadable answer from ${param.url()}")
        } catch (e: IOException) {
            throw TapHttpException.NetworkError(e)
        } finally {
            connection.disconnect()
        }
    }
}
