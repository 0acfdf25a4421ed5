package com.taptap.sdk.share.utils

/**
 * Where a player without a fitting store app is sent; the setting "taptap.share.url" overrides it.
 */
object TapShareServiceManager {
    private const val SHARE_URL_SETTING = "taptap.share.url"
    private const val DEFAULT_URL = "https://share.example/"

    fun getUrl(): String = System.getProperty(SHARE_URL_SETTING)?.takeIf { it.isNotEmpty() } ?: DEFAULT_URL
}
