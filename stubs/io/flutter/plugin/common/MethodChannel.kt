// Stand-in for Flutter's method channels: handlers kept by channel name.
package io.flutter.plugin.common

/**
 * A plain handler map, unlike Flutter's message-passing BinaryMessenger interface.
 */
typealias BinaryMessenger = HashMap<String, MethodChannel.MethodCallHandler>

class MethodCall(val method: String, val arguments: Any?)

class MethodChannel(val messenger: BinaryMessenger, val name: String) {
    fun setMethodCallHandler(handler: MethodCallHandler) {
        messenger[name] = handler
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }
}
