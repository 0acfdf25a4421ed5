// Stands in for the TapTap SDK kit's activity lifecycle listener.
package com.taptap.sdk.kit.internal.utils

import android.app.Activity
import android.content.Context

interface TapActivityLifecycleCallbacks {
    fun onActivityResumed(activity: Activity) {}

    fun onActivityPaused(activity: Activity) {}

    fun onForeground(context: Context) {}

    fun onBackground(context: Context) {}
}
