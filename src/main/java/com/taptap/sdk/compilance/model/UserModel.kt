/*
 * Holds the bound user's compliance state in memory: the user info, plus the anti-addiction config
 * and its holiday set. updateIdentifyState builds the user from a verification result and
 * TapComplianceInternal's user id, and unbindUser clears it.
 */
package com.taptap.sdk.compilance.model

import com.taptap.sdk.compilance.bean.IdentityVerifyState
import com.taptap.sdk.compilance.bean.UserAntiConfig
import com.taptap.sdk.compilance.bean.UserInfo
import com.taptap.sdk.compilance.internal.TapComplianceInternal

internal object UserModel {

    val holidaySet = HashSet<String>()

    var currentUserAntiConfig: UserAntiConfig? = null

    /**
     * 当前绑定用户的信息
     */
    var currentUser: UserInfo? = null
        private set

    fun updateCurrentUserInfo(info: UserInfo) {
        currentUser = info
    }

    fun unbindUser() {
        currentUser = null
    }

    fun updateIdentifyState(state: IdentityVerifyState) {
        val accessToken = state.accessToken
        val authedAge = state.ageLimit
        val loginUserId = TapComplianceInternal.getUserId()

        updateCurrentUserInfo(
            UserInfo(
                userId = loginUserId,
                ageLimit = authedAge,
                accessToken = accessToken
            )
        )
    }

    fun updateUserAntiConfig(antiConfig: UserAntiConfig) {
        // A config with no local part is ignored, so the old holidays and config stay in place.
        // Otherwise the holidays are replaced, not merged.
        val localConfig = antiConfig.local ?: return
        holidaySet.clear()
        localConfig.timeRange?.holidays?.let(holidaySet::addAll)
        currentUserAntiConfig = antiConfig
    }

}
