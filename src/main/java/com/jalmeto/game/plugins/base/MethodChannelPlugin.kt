/*
 * Owns the MethodChannel for one channel name. Attaching to an engine opens the channel on the
 * engine's messenger with this plugin as its handler. Detaching unregisters the handler and drops
 * the channel, after which calls on that name get no answer from here.
 */
package com.jalmeto.game.plugins.base

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel

/**
 * A plugin that answers the Dart side's calls on one channel through onMethodCall. The channel is
 * open while the plugin is attached to the engine.
 */
abstract class MethodChannelPlugin(private val channelName: String) : FlutterPlugin, MethodChannel.MethodCallHandler {
    private var channel: MethodChannel? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        this.channel = MethodChannel(binding.binaryMessenger, channelName)
        this.channel?.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        this.channel?.setMethodCallHandler(null)
        this.channel = null
    }
}
