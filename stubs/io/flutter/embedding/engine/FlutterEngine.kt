// Stand-in for the Flutter engine (host program, not served here): holds the messenger that the Dart side
// sends through, and the plugins added to it, each attached to the engine and to the engine's activity.
package io.flutter.embedding.engine

import android.app.Activity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger

/**
 * Takes no Context and runs no Dart; unlike Flutter, plugins added before attachToActivity never
 * later get onAttachedToActivity.
 */
class FlutterEngine {
    val binaryMessenger = BinaryMessenger()
    val plugins = Plugins()
    var activityBinding: ActivityPluginBinding? = null
        private set
    private val added = ArrayList<FlutterPlugin>()
    private val pluginBinding = FlutterPlugin.FlutterPluginBinding(binaryMessenger)

    inner class Plugins {
        fun add(plugin: FlutterPlugin) {
            added.add(plugin)
            plugin.onAttachedToEngine(pluginBinding)
            val binding = activityBinding
            if (plugin is ActivityAware && binding != null) {
                plugin.onAttachedToActivity(binding)
            }
        }
    }

    fun attachToActivity(activity: Activity) {
        this.activityBinding = ActivityPluginBinding(activity)
    }

    fun detach() {
        for (plugin in added) {
            if (plugin is ActivityAware) {
                plugin.onDetachedFromActivity()
            }
            plugin.onDetachedFromEngine(pluginBinding)
        }
        added.clear()
        this.activityBinding = null
    }
}
