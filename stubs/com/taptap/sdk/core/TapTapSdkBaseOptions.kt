// Stands in for the TapTap SDK core's marker of module options passed to TapTapSdk.init.
package com.taptap.sdk.core

interface TapTapSdkBaseOptions
