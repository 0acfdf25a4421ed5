// Stands in for the TapTap SDK kit's environment switch: the R&D hosts are used only when the setting "taptap.rnd" is "true".
package com.taptap.sdk.kit.internal

object TapTapKit {
    @JvmStatic
    fun isRND(): Boolean = System.getProperty("taptap.rnd") == "true"
}
