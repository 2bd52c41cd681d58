/*
 * Sits between MethodChannelPlugin and the concrete plugins. It tracks the current activity
 * through the ActivityAware callbacks and forwards a call to the three-argument onMethodCall only
 * while an activity is set. The activity is cleared on detach, including during a configuration
 * change, and set again on reattach, so calls arriving in between answer "no_activity".
 */
package com.jalmeto.game.plugins.base

import android.app.Activity
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * A channel plugin that needs the activity: each call is handed on together with the attached
 * activity. With no activity attached a call answers the error "no_activity".
 */
abstract class ActivityMethodPlugin(channel: String) : MethodChannelPlugin(channel), ActivityAware {
    protected var activity: Activity? = null

    abstract fun onMethodCall(call: MethodCall, activity: Activity, result: MethodChannel.Result)

    final override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // The property is read into a local once, so the null check and the forwarded activity are
        // the same reference.
        val activity = this.activity
        if (activity == null) {
            result.error("no_activity", null, null)
            return
        }
        onMethodCall(call, activity, result)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        this.activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        this.activity = null
    }

    override fun onDetachedFromActivityForConfigChanges() {
        this.onDetachedFromActivity()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        this.onAttachedToActivity(binding)
    }
}
