// Stands in for the TapTap SDK kit's request description: method, path, query, headers and JSON body.
package com.taptap.sdk.kit.internal.http.param

import com.taptap.sdk.kit.internal.http.TapHttp
import java.net.URLEncoder
import org.json.JSONObject

class AbsTapHttpParam internal constructor(
    internal val http: TapHttp,
    internal val method: String,
    private val path: String,
) {
    private val queries = LinkedHashMap<String, String>()
    internal val headers = LinkedHashMap<String, String>()
    internal var body: JSONObject? = null

    /** The wait before retry number attempt + 1 after a network failure, or null to give up. */
    val backoffHandler: (Int) -> Long? = { attempt -> if (attempt < 1) 300L else null }

    fun addQuery(name: String?, value: String?) = apply {
        if (name != null && value != null) queries[name] = value
    }

    fun addHeader(name: String?, value: String?) = apply {
        if (name != null && value != null) headers[name] = value
    }

    fun addBody(body: JSONObject) = apply { this.body = body }

    internal fun url(): String {
        val query = queries.entries.joinToString("&") { (name, value) ->
            URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8")
        }
        val url = http.baseUrl() + path.trimStart('/')
        return if (query.isEmpty()) url else "$url?$query"
    }
}
