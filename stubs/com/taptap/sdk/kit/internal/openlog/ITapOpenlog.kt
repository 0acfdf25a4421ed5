// Stands in for the TapTap SDK kit's business-log reporter.
package com.taptap.sdk.kit.internal.openlog

interface ITapOpenlog {
    fun reportBusinessLog(action: String, params: Map<String, String?>)
}
