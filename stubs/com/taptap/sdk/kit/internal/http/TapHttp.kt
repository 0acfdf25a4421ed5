// Stands in for the TapTap SDK kit's HTTP client. Every domain goes to the base URL in the setting
// "hykb.api.base" (the local backend stand-in sets it); without the setting a domain is reached over https.
package com.taptap.sdk.kit.internal.http

import com.taptap.sdk.kit.internal.http.param.AbsTapHttpParam

class TapHttp private constructor(
    private val domain: String,
    internal val userAgent: String,
    internal val connectTimeout: Int,
    internal val readTimeout: Int,
) {
    fun get(path: String) = AbsTapHttpParam(this, "GET", path)

    fun postJson(path: String) = AbsTapHttpParam(this, "POST", path)

    /** The base URL, read at each request, with a single "/" at its end. */
    internal fun baseUrl(): String {
        val base = System.getProperty(BASE_SETTING)?.takeIf { it.isNotEmpty() } ?: "https://$domain"
        return base.trimEnd('/') + "/"
    }

    class Builder internal constructor(private val module: String, private val version: String) {
        private var domain = ""
        private var connectTimeout = 10_000
        private var readTimeout = 10_000

        /** The requests carry their own credentials, so there is nothing more to add here. */
        fun enableAuthorization() = this

        fun connectTimeout(millis: Int) = apply { connectTimeout = millis }

        /** HttpURLConnection has no write timeout; the read timeout covers the exchange. */
        fun writeTimeout(millis: Int) = this

        fun readTimeout(millis: Int) = apply { readTimeout = millis }

        fun domain(domain: String) = apply { this.domain = domain }

        fun build() = TapHttp(domain, "$module/$version", connectTimeout, readTimeout)
    }

    companion object {
        const val BASE_SETTING = "hykb.api.base"

        @JvmStatic
        fun newBuilder(module: String, version: String) = Builder(module, version)
    }
}
