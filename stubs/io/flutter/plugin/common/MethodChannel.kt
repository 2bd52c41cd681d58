// Stand-in for the Flutter engine's MethodChannel and MethodCall (host program, not served here).
package io.flutter.plugin.common

/**
 * For arguments that are neither null nor a map, argument gives null here, unlike Flutter, which
 * throws.
 */
class MethodCall(val method: String, val arguments: Any?) {
    /** The value under key when the arguments are a map, else null. */
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as? Map<*, *>)?.get(key) as T?
}

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)

        fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?)

        fun notImplemented()
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.setMethodCallHandler(name, handler)
    }
}
