// Stand-in for the Flutter engine's FlutterPlugin (host program, not served here).
package io.flutter.embedding.engine.plugins

import io.flutter.plugin.common.BinaryMessenger

/**
 * The binding carries only the messenger, without Flutter's application context.
 */
interface FlutterPlugin {
    class FlutterPluginBinding(val binaryMessenger: BinaryMessenger)

    fun onAttachedToEngine(binding: FlutterPluginBinding)

    fun onDetachedFromEngine(binding: FlutterPluginBinding)
}
