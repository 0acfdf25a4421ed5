// Stands in for the TapTap SDK kit's core service, which hands out business-log reporters.
package com.taptap.sdk.kit.internal.service

import com.taptap.sdk.kit.internal.openlog.ITapOpenlog

interface CoreService {
    fun obtainOpenlog(name: String, version: String): ITapOpenlog?
}
