// Stand-in for the Flutter engine's BinaryMessenger (host program, not served here): one handler per
// channel name, and the Dart side's way in: send() hands a call to the channel's handler.
package io.flutter.plugin.common

/**
 * Passes calls and replies as objects with no codec, unlike Flutter's byte-buffer messenger.
 */
class BinaryMessenger {
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) {
            handlers.remove(channel)
        } else {
            handlers[channel] = handler
        }
    }

    /** As the Dart side: no handler answers notImplemented, a handler that throws answers an error. */
    fun send(channel: String, call: MethodCall, result: MethodChannel.Result) {
        val handler = handlers[channel]
        if (handler == null) {
            result.notImplemented()
            return
        }
        try {
            handler.onMethodCall(call, result)
        } catch (e: Exception) {
            result.error("error", e.message, null)
        }
    }
}
