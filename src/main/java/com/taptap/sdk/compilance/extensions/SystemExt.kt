/*
 * Small helpers for the compliance UI. Launchers run blocks on the shared complianceScope with the
 * IO or Main dispatcher, and a suspend helper switches to the main thread. Dialog and window
 * tweaks hide the title divider and navigation bar, and one helper builds random
 * lowercase-alphanumeric strings.
 */
package com.taptap.sdk.compilance.extensions

import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.view.Window
import com.taptap.sdk.compilance.internal.complianceScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.random.Random

/**
 * 在协程中切换到主线程
 */
internal suspend fun dispatchMain(block: suspend () -> Unit) {
    withContext(Dispatchers.Main) {
        block.invoke()
    }
}

/**
 * 隐藏 dialog 标题栏的 divider
 */
fun Dialog.fixHoloThemeIssue() {
    try {
        // getIdentifier returns 0 when the id is not found, so findViewById yields null and the
        // catch below swallows the resulting exception.
        val divider =
            findViewById<View>(context.resources.getIdentifier("android:id/titleDivider", null, null))
        divider.setBackgroundColor(Color.TRANSPARENT)
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}

/**
 * 获取随机字符
 */
internal fun getRandomString(length: Int): String {
    val chars = "abcdefghijklmnopqrstuvwxyz0123456789"
    val random = Random
    val sb = StringBuffer()

    for (i in 0 until length) {
        // 36 is the length of `chars`, so each index falls in 0..35. A length of zero or less gives
        // an empty string.
        val index = random.nextInt(36)
        sb.append(chars[index])
    }

    return sb.toString()
}

internal fun Window.hideNavBar() {
    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    // Each visibility change, such as the bar reappearing after a touch, reapplies the
    // immersive-sticky fullscreen flags so the bar hides again.
    decorView.setOnSystemUiVisibilityChangeListener {
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN
    }
}

/**
 * 协程封装
 */
fun runAsync(block: suspend () -> Unit): Job {
    return complianceScope.launch(Dispatchers.IO) { block.invoke() }
}

fun runOnMain(block: suspend () -> Unit): Job {
    return runOnMainWithDelay(0L, block)
}

fun runOnMainWithDelay(delayMillis: Long = 0L, block: suspend () -> Unit): Job {
    return complianceScope.launch(Dispatchers.Main) {
        // A delay of 0 returns at once, but the launch still goes through Main, so the block runs
        // later and not inline.
        delay(delayMillis)
        block.invoke()
    }
}
