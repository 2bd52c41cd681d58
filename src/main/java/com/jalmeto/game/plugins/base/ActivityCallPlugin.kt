/*
 * Lets a plugin answer a call after onMethodCall returns. The final onMethodCall stores the call's
 * Result, then runs handleCall, and the subclass answers later through reply, replyException or
 * notImplemented. Only one Result is held at a time, so a call that arrives before the last one is
 * answered takes its place.
 */
package com.jalmeto.game.plugins.base

import android.app.Activity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * For calls whose answer may come later: the current call's Result is held until one of the reply
 * helpers answers it. Each helper clears it, so a second reply for the same call does nothing.
 */
abstract class ActivityCallPlugin(channel: String) : ActivityMethodPlugin(channel) {
    private var pendingResult: MethodChannel.Result? = null

    abstract fun handleCall(call: MethodCall, activity: Activity)

    final override fun onMethodCall(call: MethodCall, activity: Activity, result: MethodChannel.Result) {
        this.pendingResult = result
        handleCall(call, activity)
    }

    fun reply(value: Any?) {
        this.pendingResult?.success(value)
        this.pendingResult = null
    }

    fun replyException(e: Exception) {
        this.pendingResult?.error(e.message, null, null)
        this.pendingResult = null
    }

    fun notImplemented() {
        this.pendingResult?.notImplemented()
        this.pendingResult = null
    }
}
