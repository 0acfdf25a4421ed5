/*
 * Sends a builder's text and image URIs to the com.taptap app through an ACTION_SEND_MULTIPLE
 * intent, or opens a fallback web page when that app is missing or cannot take shares. share is
 * the single entry point. It checks SDK initialization, records a start event under a fresh
 * session id and runs verifyEnv. It then either opens the fallback URL or grants read access on
 * each image before launching the share intent. A null builder yields an intent with no text or
 * streams.
 */
package com.taptap.sdk.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.taptap.sdk.initializer.api.check.TapSdkChecker
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.share.internal.ShareTracker
import com.taptap.sdk.share.utils.TapShareServiceManager
import com.taptap.sdk.share.utils.TapTapShareUtil

class TapTapShare(private val builder: TapTapShareBuilder?) {

    /**
     * 授予 TapTap 读取 Uri 的权限
     */
    private fun checkUri(activity: Activity, imageUris: ArrayList<Uri>?) {
        imageUris?.forEach { uri ->
            activity.grantUriPermission(
                "com.taptap",
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
    }

    /**
     * 检测 TapTap 是否安装及是否支持分享
     *
     * @return -1 未安装 TapTap, -2 当前版本不支持分享, 0 可用
     */
    private fun verifyEnv(activity: Activity): Int {
        // The checks run in order, so a missing install returns -1 without asking about share
        // support.
        return when {
            !TapTapShareUtil.checkTapTapInstall(activity) -> -1
            !TapTapShareUtil.checkTapTapSupportShare(activity) -> -2
            else -> 0
        }
    }

    /**
     * 打开Taptap分享活动
     *
     * @param activity Activity
     */
    fun share(activity: Activity): Int {
        if (!TapSdkChecker.checkInitialize()) {
            // SDK 未初始化
            return -2
        }

        ShareTracker.trackStart("share", generateSessionId(), hashMapOf())

        // Any nonzero code is returned to the caller unchanged after the fallback page is tried.
        val returnCode = verifyEnv(activity)
        if (returnCode != 0) {
            // 如果陷入 if 内部, 则说明当前设备没有安装 TapTap 或其版本过低
            val intent = Intent(
                Intent.ACTION_VIEW,
                builder?.failUrl?.let { Uri.parse(it) }
                    ?: Uri.parse(TapShareServiceManager.getUrl())
            )
            // Exceptions such as no app able to open the URL are printed and swallowed, so the
            // caller still gets the code.
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return returnCode
        }
        // 如果 TapTap 合法可用, 则直接打开分享图片
        val intent = Intent().also {
            it.action = Intent.ACTION_SEND_MULTIPLE
            it.setPackage("com.taptap")
            builder?.run {
                it.putExtra(Intent.EXTRA_TEXT, tapParamsString)
                // The grant must come before startActivity so the target app can read the content
                // URIs.
                checkUri(activity, imageUris)
                it.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
            }
            it.type = "image/*"
        }
        activity.startActivity(intent)
        return 0
    }
}
