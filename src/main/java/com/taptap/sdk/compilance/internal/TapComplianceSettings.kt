/*
 * Saves compliance data in KVUtil stores and builds the time-limit texts shown to players. The
 * real-name config goes to the default store. Tokens, the age limit and the anti-addiction config
 * go to a store named by getSPNameByUserId, so each user id gets its own store. Cached objects are
 * JSON-encoded with TapJson, and any encode or decode failure is logged and treated as no cache.
 * The time helpers read dates in the device's default time zone and catch errors, returning 0 or
 * an empty string.
 */
package com.taptap.sdk.compilance.internal

import android.text.TextUtils
import com.taptap.sdk.okio.ByteString
import com.taptap.sdk.compilance.bean.RealNameConfig
import com.taptap.sdk.compilance.bean.UserAntiConfig
import com.taptap.sdk.compilance.extensions.runAsync
import com.taptap.sdk.compilance.model.UserModel
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.kit.internal.utils.KVUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlin.math.ceil

/**
 * The store name is the MD5 of the UTF-8 user id, an underscore, then a fixed suffix. An empty id
 * gives the bare suffix, which every caller without a user id shares.
 */
internal fun getSPNameByUserId(userId: String = TapComplianceInternal.userId): String {
    val sb = StringBuilder()
    if (!TextUtils.isEmpty(userId)) {
        sb.append(ByteString.encodeString(userId, Charsets.UTF_8).md5())
        sb.append("_")
    }
    sb.append("timing_file_suffix")
    return sb.toString()
}

internal object TapComplianceSettings {
    private const val SP_KEY_AGE_LIMIT = "age_limit"
    private const val SP_KEY_USER_ACCESS_TOKEN = "access_token"
    private const val SP_KEY_USER_ACCESS_TOKEN_V2 = "access_token_v2"

    private const val SP_KEY_REAL_NAME_CONFIG = "realNameTipKey"

    // 用户的反防沉迷配置信息
    private const val SP_USER_ANTI_CONFIG_KEY = "userAntiConfigKey"

    const val STRATEGY_LOCAL = "local"

    const val TIME_RANGE_MODE = "time_range" // 时间区间模式

    var realNameConfig: RealNameConfig? = null

    // 缓存实名认证文案
    fun cacheRealNameConfig(config: RealNameConfig) = runAsync {
        // If encoding fails nothing is written, so any earlier cached value stays in place.
        val json = try {
            TapJson.json.encodeToString(config)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
        json?.let {
            KVUtil.putString(SP_KEY_REAL_NAME_CONFIG, it)
        }
    }

    /*
     * 本地没有缓存返回 null
     */
    fun getCachedRealNameConfig(): RealNameConfig? {
        val json = KVUtil.getString(SP_KEY_REAL_NAME_CONFIG)
        var config: RealNameConfig? = null
        if (!json.isNullOrEmpty()) {
            try {
                config = TapJson.json.decodeFromString<RealNameConfig>(json)
            } catch (e: Exception) {
                TapLogger.loge("TapJson", throwable = e)
            }
        }
        return config
    }

    // 缓存从配置中拿到的用户信息
    fun cacheUserAntiConfig(config: UserAntiConfig) = runAsync {
        val json = try {
            TapJson.json.encodeToString(config)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
        // An encode failure writes an empty string, which getCachedUserAntiConfig reads as no
        // cache. The default store name is worked out from the user id current when this block
        // runs, not when the method is called.
        KVUtil.putString(SP_USER_ANTI_CONFIG_KEY, json.orEmpty(), getSPNameByUserId())
    }

    /*
     * 本地没有缓存返回 null
     */
    fun getCachedUserAntiConfig(): UserAntiConfig? {
        // JSON that cannot be decoded also returns null, after it is logged.
        val json = KVUtil.getString(SP_USER_ANTI_CONFIG_KEY, "", getSPNameByUserId())
        var config: UserAntiConfig? = null
        if (!json.isNullOrEmpty()) {
            try {
                config = TapJson.json.decodeFromString<UserAntiConfig>(json)
            } catch (e: Exception) {
                TapLogger.loge("TapJson", throwable = e)
            }
        }
        return config
    }

    // 缓存 access token，空值不写入
    fun cacheAccessTokenV2(accessToken: String) = runAsync {
        if (accessToken.isNotEmpty()) {
            KVUtil.putString(SP_KEY_USER_ACCESS_TOKEN_V2, accessToken, getSPNameByUserId())
        }
    }

    // 清除 accessToken
    fun clearLegacyCachedToken(userId: String) {
        // Blanks only the legacy token and sets the age limit to -1, the same default that
        // getCachedLegacyAccessToken reads, so a cleared limit and a never-written one look the
        // same; the V2 token and the anti config stay.
        KVUtil.putString(SP_KEY_USER_ACCESS_TOKEN, "", getSPNameByUserId(userId))
        KVUtil.putInt(SP_KEY_AGE_LIMIT, -1, getSPNameByUserId(userId))
    }

    // 清除用户所有信息
    fun clearAllCachedToken(userId: String) {
        // Takes an explicit userId, so a store other than the current user's can be cleared; the
        // getters always use the current user id.
        KVUtil.putString(SP_KEY_USER_ACCESS_TOKEN, "", getSPNameByUserId(userId))
        KVUtil.putString(SP_KEY_USER_ACCESS_TOKEN_V2, "", getSPNameByUserId(userId))
        KVUtil.putString(SP_USER_ANTI_CONFIG_KEY, "", getSPNameByUserId(userId))
        KVUtil.putInt(SP_KEY_AGE_LIMIT, -1, getSPNameByUserId(userId))
    }

    // 读取旧版缓存的 access token 及年龄限制
    fun getCachedLegacyAccessToken(): Pair<String, Int> {
        // When nothing is cached this returns an empty token and an age limit of -1.
        val ageLimit = KVUtil.getInt(SP_KEY_AGE_LIMIT, -1, getSPNameByUserId())
        val accessToken = KVUtil.getString(SP_KEY_USER_ACCESS_TOKEN, "", getSPNameByUserId())
        return Pair(accessToken, ageLimit)
    }

    fun getCachedAccessTokenV2(): String {
        return KVUtil.getString(SP_KEY_USER_ACCESS_TOKEN_V2, "", getSPNameByUserId())
    }

    // 是否节假日
    fun isHoliday(time: Long): Boolean {
        // 使用 SimpleDateFormat 格式化日期为 yyyy-MM-dd 格式
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // The day is taken in the default time zone, so holidaySet must hold yyyy-MM-dd strings
        // for the same zone.
        val currentDateString = dateFormat.format(time)

        return UserModel.holidaySet
            .contains(currentDateString) // 使用 contains 方法来判断元素是否存在于集合中
    }

    /**
     * 按秒返回今天处于夜间严格模式时间内剩余时间
     * @return 剩余秒数
     */
    fun getTimeToNightStrict(nightStrictStartTime: String, nightStrictEndTime: String, serverTime: Long): Int {
        return runCatching {
            // Both bounds are placed on the server time's calendar date. Example: server time
            // 22:30, start 22:00, end 23:59 gives 89 min, which is 5340 s. The range is inclusive.
            // An end earlier than the start makes the range empty and returns 0, and a malformed
            // time throws, so runCatching returns 0.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val currentDate = Date(serverTime)
            val currentDateString = dateFormat.format(currentDate)
            val nightStrictFromDateString = "$currentDateString $nightStrictStartTime"
            val nightStrictEndDateString = "$currentDateString $nightStrictEndTime"
            val nightStrictFromDate = dateTimeFormat.parse(nightStrictFromDateString)
            val nightStrictFromTimeMillis = nightStrictFromDate?.time ?: 0
            val nightStrictEndDate = dateTimeFormat.parse(nightStrictEndDateString)
            val nightStrictEndTimeMillis = nightStrictEndDate?.time ?: 0
            // 结束时间>当前时间时
            if (serverTime in nightStrictFromTimeMillis..nightStrictEndTimeMillis) {
                ((nightStrictEndTimeMillis - serverTime) / 1000).toInt()
            } else {
                0
            }
        }.getOrDefault(0)
    }

    // 将 epoch 时间戳转换成完整的时间格式
    fun getFullTime(timeInMillis: Long): String {
        return runCatching {
            val date = Date(timeInMillis)
            // Any failure gives an empty string instead of an exception.
            android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", date).toString()
        }.getOrDefault("")
    }

    fun getRestTime(description: String, remainTime: Int): String {
        var resultDesc = description
        // Under a minute the count is shown in seconds. For example, 45 with "剩余 # ${remaining} #
        // 分钟" gives "剩余 45 秒". Only the 分钟 at or after the placeholder is swapped.
        if (remainTime < 60) {
            val remainingWord = "# \${remaining} #"
            val remainingPosition = description.indexOf(remainingWord)

            // Without the placeholder the text comes back unchanged, with no swap from minutes to
            // seconds.
            if (remainingPosition < 0) {
                return resultDesc
            }

            val preWord =
                description.substring(0, remainingPosition)
            val postWord = description.substring(remainingPosition)

            resultDesc = preWord + postWord.replace(remainingWord, remainTime.toString())
                .replace("分钟", "秒")
        } else {
            // Rounds up to whole minutes: 61 s gives ceil(1.02) = 2, and 120 s also gives 2. Every
            // placeholder is replaced.
            val ceilInt = ceil(remainTime * 1.0 / 60).toInt()

            resultDesc = description.replace("# \${remaining} #", ceilInt.toString())
        }
        return resultDesc
    }

    fun generateAlertMessage(
        remainTime: Int,
        title: String?,
        desc: String?
    ): Map<String, Any> {

        var alertTitle: String? = title ?: ""
        var description: String? = desc ?: ""

        // If either title or desc is empty, both are replaced from the current user's local
        // time-range texts, so a non-empty title passed in alone is dropped.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)) {
            val current = UserModel.currentUserAntiConfig
            val tipsText = current?.local?.timeRange?.text
            // Zero or negative remaining time picks the reject texts. Positive time picks the
            // allow texts, with the time filled in by getRestTime.
            if (remainTime <= 0) {
                description = null
                alertTitle = tipsText?.reject?.title
                tipsText?.reject?.description?.let {
                    description = it
                }
            } else {
                description = null
                alertTitle = tipsText?.allow?.title

                description = tipsText?.allow?.description ?: ""
                description = getRestTime(description!!, remainTime)
            }
        }

        // Both values are always non-null strings, falling back to empty.
        val map: MutableMap<String, Any> = HashMap()
        map["title"] = alertTitle ?: ""
        map["description"] = description ?: ""
        return map
    }
}
