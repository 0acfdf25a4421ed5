/*
 * Both checks ask the package manager about the package com.taptap: one asks whether it is
 * installed, the other whether any of its activities takes a multi-image send.
 */
package com.taptap.sdk.share.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager

/**
 * Whether the TapTap app is on the device, and whether it takes shared images.
 */
object TapTapShareUtil {
    private const val TAPTAP_PACKAGE = "com.taptap"

    fun checkTapTapInstall(activity: Activity): Boolean = try {
        activity.packageManager.getPackageInfo(TAPTAP_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun checkTapTapSupportShare(activity: Activity): Boolean {
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").setPackage(TAPTAP_PACKAGE)
        return activity.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
    }
}
