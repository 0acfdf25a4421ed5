// Stands in for the TapTap login token: the MAC key id and key, and the scopes granted.
package com.taptap.sdk.login

class AccessToken(
    val kid: String,
    val macKey: String,
    val scopes: Set<String>,
)
