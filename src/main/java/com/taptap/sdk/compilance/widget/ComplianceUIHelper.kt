/*
 * Shows compliance toasts and one loading dialog, wrapping each UI call in runOnMain, and adds
 * screen-size extensions on Context. Both showToast overloads inflate the same message layout and
 * center it, and differ only in where the text comes from. showLoading and dismissLoading share
 * the loadingDialog field, so only the latest dialog is tracked and showing a new one first closes
 * the old one.
 */
package com.taptap.sdk.compilance.widget

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.taptap.sdk.compilance.R
import com.taptap.sdk.compilance.extensions.runOnMain
import com.taptap.sdk.compilance.widget.dialog.ComplianceLoadingDialog
import kotlinx.coroutines.delay

object ComplianceUIHelper {

    /**
     * The dialog most recently passed to showLoading; the timed close compares against it by
     * identity, so an older timer leaves a newer dialog open.
     */
    private var loadingDialog: ComplianceLoadingDialog? = null

    fun showToast(
        context: Context,
        res: Int
    ) = runOnMain {
        val toast = Toast(context)
        val toastView = LayoutInflater.from(context)
            .inflate(R.layout.compliance_view_toast_message, null)
        val toastMessage = toastView.findViewById<TextView>(R.id.tv_toast_message)
        // res must be a string resource id; getString throws if no such string exists.
        toastMessage.text = context.resources.getString(res)
        toast.view = toastView
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(
            Gravity.CENTER,
            0,
            0
        )
        toast.show()
    }

    fun showToast(
        context: Context,
        message: String
    ) = runOnMain {
        val toast = Toast(context)
        val toastView = LayoutInflater.from(context)
            .inflate(R.layout.compliance_view_toast_message, null)
        val toastMessage = toastView.findViewById<TextView>(R.id.tv_toast_message)
        toastMessage.text = message
        toast.view = toastView
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(
            Gravity.CENTER,
            0,
            0
        )
        toast.show()
    }

    fun showLoading(
        activity: Activity,
        duration: Long = LOADING_DISMISS_DELAY
    ) = runOnMain {
        // Closing the previous dialog before replacing the reference keeps at most one tracked
        // dialog open.
        loadingDialog?.dismissAllowingStateLoss()
        val dialog = ComplianceLoadingDialog()
        loadingDialog = dialog
        try {
            // show can throw, for example once the activity state is saved; the error is only
            // printed.
            loadingDialog?.show(
                activity.fragmentManager,
                "ComplianceLoadingDialog"
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Closes this dialog after duration ms even if dismissLoading is never called; a failed
        // show above still reaches this line. A newer dialog shown meanwhile stays.
        delay(duration)
        if (loadingDialog === dialog) dismissLoading()
    }

    fun dismissLoading() = runOnMain {
        try {
            loadingDialog?.dismissAllowingStateLoss()
            // This runs after a successful dismiss, so if dismiss throws, the reference stays set.
            loadingDialog = null
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}

/**
 * Default auto-close time for showLoading: 15000 ms, that is 15 seconds.
 */
private const val LOADING_DISMISS_DELAY = 15000L

/**
 * Reads the default display's metrics each call and returns its height in pixels.
 */
fun Context.getScreenHeight(): Int {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val dm = DisplayMetrics()
    val display: Display = wm.defaultDisplay
    display.getMetrics(dm)
    return dm.heightPixels
}

/**
 * Same as getScreenHeight but returns the width in pixels.
 */
fun Context.getScreenWidth(): Int {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val dm = DisplayMetrics()
    val display: Display = wm.defaultDisplay
    display.getMetrics(dm)
    return dm.widthPixels
}
