/*
 * A one-second tick on the main looper's handler drives the countdown. start arms the tick, each
 * tick charges a second to the current user and arms the next one, and leaveGame and enterGame
 * pause and resume it. A heartbeat answer with no time left, or a local count reaching zero, posts
 * a run-out message that stops timing and passes the result to
 * TapComplianceInternal.handleUnlimitedAge. Every tick checks timing and inBackground, so a tick
 * that still runs after stop or leaveGame does nothing.
 */
package com.taptap.sdk.compilance.model

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.taptap.sdk.compilance.bean.CheckPlayResult
import com.taptap.sdk.compilance.internal.TapComplianceInternal
import com.taptap.sdk.compilance.internal.logInfo
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException

/**
 * Counts a minor's play time down once a second while the game is in the foreground, and sends a
 * heartbeat every [timingInterval] seconds of play; the server's answer replaces the count.
 */
internal object TimingModel {
    /**
     * Tick period in milliseconds; each tick charges one second.
     */
    private const val COUNT_DOWN_PERIOD = 1000L
    private const val MESSAGE_COUNT_TIME = 0
    private const val MESSAGE_CHILD_TIME_RUN_OUT = 3

    /**
     * Seconds of play between two heartbeats.
     */
    @Volatile
    var timingInterval: Int = TimingModelKt.HEARTBEAT_INTERVAL

    /**
     * True between start and stop; ticks and heartbeat answers are ignored while it is false.
     */
    @Volatile
    private var timing = false

    /**
     * Set by leaveGame and cleared by enterGame; while true, no tick is queued.
     */
    @Volatile
    private var inBackground = false

    /**
     * Seconds counted since the last start; it only spaces the heartbeats and is not reset by
     * enterGame.
     */
    private var playedSeconds = 0

    /**
     * Bound to the main looper, so ticks and run-out handling run on the main thread.
     */
    private val handler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MESSAGE_COUNT_TIME -> countOneSecond()
                    MESSAGE_CHILD_TIME_RUN_OUT -> {
                        stop()
                        // A local run-out posts no obj, so an empty CheckPlayResult (remainTime 0,
                        // blank texts) is passed on.
                        TapComplianceInternal.handleUnlimitedAge(msg.obj as? CheckPlayResult ?: CheckPlayResult())
                    }
                }
            }
        }
    }

    private val heartbeatCallback = object : TapTapCallback<Pair<Boolean, CheckPlayResult>> {
        override fun onSuccess(result: Pair<Boolean, CheckPlayResult>) {
            // Only a successful answer with no time left, while still timing, ends play; it is
            // posted so that it is handled on the main thread.
            if (timing && result.first && result.second.remainTime <= 0) {
                handler.obtainMessage(MESSAGE_CHILD_TIME_RUN_OUT, result.second).sendToTarget()
            }
        }

        override fun onFail(exception: TapTapException) {
            logInfo("heartbeat failed: ${exception.message}")
        }
    }

    private fun countOneSecond() {
        val user = UserModel.currentUser
        // Returning without re-arming ends the tick chain until start or enterGame arms it again.
        if (!timing || inBackground || user == null) return
        user.updateRemainTime(1)
        playedSeconds++
        if (user.getRemainTime() <= 0) {
            // The tick is not re-armed, so counting stops here.
            handler.sendEmptyMessage(MESSAGE_CHILD_TIME_RUN_OUT)
            return
        }
        // With timingInterval 120, heartbeats go out at 120, 240, … played seconds;
        // coerceAtLeast(1) turns 0 or less into a heartbeat every second instead of a division by
        // zero.
        if (playedSeconds % timingInterval.coerceAtLeast(1) == 0) {
            PlayLogModel.checkUserState(heartbeatCallback)
        }
        handler.sendEmptyMessageDelayed(MESSAGE_COUNT_TIME, COUNT_DOWN_PERIOD)
    }

    fun start() {
        timing = true
        playedSeconds = 0
        // A pending tick is removed first, so repeated start calls never run two tick chains.
        handler.removeMessages(MESSAGE_COUNT_TIME)
        // Started in the background, only the flags are set; enterGame arms the first tick.
        if (!inBackground) handler.sendEmptyMessageDelayed(MESSAGE_COUNT_TIME, COUNT_DOWN_PERIOD)
    }

    fun stop() {
        timing = false
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Back in the foreground: count again, and tell the server at once.
     */
    fun enterGame() {
        inBackground = false
        if (!timing) return
        handler.removeMessages(MESSAGE_COUNT_TIME)
        handler.sendEmptyMessageDelayed(MESSAGE_COUNT_TIME, COUNT_DOWN_PERIOD)
        PlayLogModel.checkUserState(heartbeatCallback)
    }

    fun leaveGame() {
        inBackground = true
        // Only ticks are removed; a run-out that is already posted still runs.
        handler.removeMessages(MESSAGE_COUNT_TIME)
    }
}
