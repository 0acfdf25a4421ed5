/*
 * Module hook that records an init event through ShareTracker when the SDK initializes this
 * module, ignoring context and options.
 */
package com.taptap.sdk.share.di

import android.content.Context
import com.taptap.sdk.initializer.api.ModuleInitializer
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.share.internal.ShareTracker

class ShareInitializer: ModuleInitializer {
    override fun initialize(context: Context, options: TapTapSdkOptions) {
        ShareTracker.trackInit()
    }
}
