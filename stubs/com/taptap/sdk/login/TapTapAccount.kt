// Stands in for the signed-in TapTap account.
package com.taptap.sdk.login

class TapTapAccount(
    val unionId: String,
    val accessToken: AccessToken?,
)
