/*
 * Sends requests to the compliance service and decodes each response into a type chosen by the
 * caller. get and post build a request on the shared netApi client and add the caller's query
 * entries. In test environments they also add a test_mode flag, and they always set the current
 * user's anti-addiction token header. The request is then enqueued with a parser that decodes the
 * JSON element into T and a retry policy tied to that request's backoff handler. getAuthorization
 * builds a MAC authorization value from a timestamp, nonce, method, path, host and port, signed by
 * signMac with HMAC-SHA1.
 */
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
import android.util.Base64
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.http.TapHttp
import com.taptap.sdk.kit.internal.http.TapTime
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.Random
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher

internal object TapComplianceApi {
    suspend inline fun <reified T> get(
        path: String,
        queryMap: MutableMap<String?, String?> = LinkedHashMap(),
        headerMap: MutableMap<String?, String?> = LinkedHashMap()
    ): Result<T> {
        val netApiGet: AbsTapHttpParam = netApi.get(path)
        // Entries are added in map iteration order, which for the default LinkedHashMap is
        // insertion order.
        for (name in queryMap.keys) {
            netApiGet.addQuery(name, queryMap[name])
        }
        for (name in headerMap.keys) {
            netApiGet.addHeader(name, headerMap[name])
        }
        if (TapComplianceInternal.isTestEnvironment()) {
            netApiGet.addQuery("test_mode", "1")
        }
        // Falls back to an empty string when currentUser is null, so the header is present on
        // every request.
        netApiGet.addHeader(
            "X-TAP-Anti-Addiction-Token",
            UserModel.currentUser?.accessToken ?: ""
        )
        val httpCall = TapHttpCall(
            netApiGet, TapHttpParser.SdkDefaultParser {
                // A null element and a decode failure both yield null; the failure is only logged,
                // so malformed bodies never throw out of the parser.
                try {
                    if (it == null) return@SdkDefaultParser null
                    return@SdkDefaultParser TapJson.json.decodeFromJsonElement<T>(it)
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", throwable = e)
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
        val netApiPost = netApi.postJson(path)
        for (name in queryMap.keys) {
            netApiPost.addQuery(name, queryMap[name])
        }
        // A null body sends an empty object; a body string that is not a JSON object makes
        // JSONObject throw before anything is sent.
        val json = if (body != null) JSONObject(body) else JSONObject()
        //正式环境不用传 test_mode 参数
        if (TapComplianceInternal.isTestEnvironment()) {
            netApiPost.addQuery("test_mode", "1")
        }
        netApiPost.addBody(json)
        logInfo("TapComplianceApi post: body=$json")
        netApiPost.addHeader(
            "X-TAP-Anti-Addiction-Token",
            UserModel.currentUser?.accessToken ?: ""
        )
        val httpCall = TapHttpCall(
            netApiPost, TapHttpParser.SdkDefaultParser {
                try {
                    if (it == null) return@SdkDefaultParser null
                    return@SdkDefaultParser TapJson.json.decodeFromJsonElement<T>(it)
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", throwable = e)
                }
                null
            },
            TapHttpRetry.SdkDefault(netApiPost.backoffHandler)
        )
        return httpCall.enqueueResult()
    }

}

/**
 * One thread named tap_compliance backs the dispatcher, so coroutines launched in this scope run
 * one after another rather than in parallel.
 */
internal val complianceScope by lazy {
    val executor =
        Executors.newSingleThreadExecutor { r: Runnable? -> Thread(r, "tap_compliance") }
    CoroutineScope(executor.asCoroutineDispatcher())
}

/**
 * Timeouts are in milliseconds: 10000 to connect, 5000 each to read and write. host is read once,
 * when this lazy value is first created, so a later change to regionType does not move netApi to
 * another host.
 */
internal val netApi: TapHttp by lazy {
    TapHttp.newBuilder(
        "TapCompliance", "4.5.0"
    )
        .enableAuthorization()
        .connectTimeout(10 * 1000)
        .writeTimeout(5 * 1000)
        .readTimeout(5 * 1000)
        .domain(host)
        .build()
}

private const val HOST_CN = "tapsdk.tapapis.cn"
private const val HOST_IO = "tapsdk.tapapis.com"
private const val HOST_RND_CN = "tapsdk.api.xdrnd.cn"
private const val HOST_RND_IO = "tapsdk.api.xdrnd.com"

internal val host: String
    get() = when (TapComplianceInternal.regionType) {
        1 -> {
            if (TapTapKit.isRND()) {
                HOST_RND_IO
            } else {
                HOST_IO
            }
        }
        else -> {
            if (TapTapKit.isRND()) {
                HOST_RND_CN
            } else {
                HOST_CN
            }
        }
    }

fun getAuthorization(urlString: String, method: String, kid: String, macKey: String): String? {
    try {
        val httpUrl = URL(urlString)
        val time = getTime()
        val nonce = getRandomString(5)
        val host = httpUrl.host
        val path = urlString.substring(urlString.indexOf(host) + host.length)
        // The port comes only from the scheme prefix; an explicit port in the URL is not used.
        val port = if (urlString.startsWith("https")) "443" else "80"
        if (host.isEmpty() || path.isEmpty()) {
            throw IllegalArgumentException("Cannot parse url $urlString")
        }
        // Each field ends with a newline and one extra blank line follows the port, so the string
        // ends with two newlines; the server must rebuild exactly this text for the mac to match.
        val signature =
            """$time
$nonce
$method
$path
$host
$port

"""
        val mac = signMac(signature, macKey)
        val kv = mutableListOf<Pair<String, String>>()
        kv.add("id" to kid)
        kv.add("ts" to time)
        kv.add("nonce" to nonce)
        kv.add("mac" to mac)
        // The resulting value has the form MAC id="…",ts="…",nonce="…",mac="…".
        val token = "MAC " + kv.joinToString(",") { "${it.first}=\"${it.second}\"" }
        return token
    } catch (e: MalformedURLException) {
        e.printStackTrace()
        return null
    }
}

fun getRandomString(length: Int): String {
    val chars = "abcdefghijklmnopqrstuvwxyz0123456789"
    val random = Random()
    val sb = StringBuilder()
    // Each character is drawn from 36 lowercase letters and digits, so length 5 gives values such
    // as k3z0a.
    for (i in 0 until length) {
        val index = random.nextInt(chars.length)
        sb.append(chars[index])
    }
    return sb.toString()
}

private fun getTime(): String {
    val currentTimeInMillis = TapTime.getCurrentTimeInMillis() / 1000
    // The time is in seconds, zero-padded to ten digits; for example, 123 seconds becomes
    // 0000000123. Locale.US keeps the digits ASCII.
    return String.format(Locale.US, "%010d", currentTimeInMillis)
}

/**
 * HMac SHA1签名。
 *
 * Returns:
 * - 签名结果。
 */
private fun signMac(signature: String, key: String): String {
    return try {
        logInfo("[mac token]: signature=$signature")
        // Kotlin's toByteArray encodes the key and signature as UTF-8.
        val secretKey = SecretKeySpec(key.toByteArray(), "HmacSHA1")
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(secretKey)
        val rawMac = mac.doFinal(signature.toByteArray())
        // NO_WRAP keeps the Base64 text on one line, so it can sit inside a header value.
        val base64 = Base64.encode(rawMac, Base64.NO_WRAP)
        String(base64)
    } catch (e: NoSuchAlgorithmException) {
        throw IllegalStateException(e)
    } catch (badKey: InvalidKeyException) {
        throw IllegalStateException(badKey)
    } catch (e: UnsupportedEncodingException) {
        throw RuntimeException(e)
    }
}
