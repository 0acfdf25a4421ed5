/*
 * Base throwable that carries only a message and is open for subclasses.
 */
package com.taptap.sdk.compilance.extensions

internal open class TapTapException(message: String) : Throwable(message)
