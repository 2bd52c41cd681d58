// Stand-in for the Flutter engine's ActivityAware and ActivityPluginBinding (host program, not served here).
package io.flutter.embedding.engine.plugins.activity

import android.app.Activity
import android.content.Intent
import io.flutter.plugin.common.PluginRegistry

interface ActivityAware {
    fun onAttachedToActivity(binding: ActivityPluginBinding)

    fun onDetachedFromActivityForConfigChanges()

    fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding)

    fun onDetachedFromActivity()
}

/**
 * Lacks Flutter's permission and intent hooks, and Flutter offers each result to every listener,
 * not only until one claims it.
 */
class ActivityPluginBinding(val activity: Activity) {
    private val resultListeners = ArrayList<PluginRegistry.ActivityResultListener>()

    fun addActivityResultListener(listener: PluginRegistry.ActivityResultListener) {
        resultListeners.add(listener)
    }

    fun removeActivityResultListener(listener: PluginRegistry.ActivityResultListener) {
        resultListeners.remove(listener)
    }

    /** Offers the result to each listener until one claims it. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        resultListeners.toList().any { it.onActivityResult(requestCode, resultCode, data) }
}
