// Stands in for the TapTap SDK kit's exception type (not served by any registry).
package com.taptap.sdk.kit.internal.exception

open class TapTapException(message: String) : Exception(message)
