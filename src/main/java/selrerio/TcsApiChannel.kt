/*
 * Relays one Dart call, GetAuthenticatedByIqama, to a TcsApiClient. The map argument becomes an
 * AuthenticatedByIqamaRequest, which is sent on an IO thread, and the response goes back to Dart
 * from the main thread. attach sets the client's API key before it installs the handler, so every
 * call that reaches the handler uses that key. One client instance is shared by all calls on this
 * channel.
 */
package selrerio

import android.content.Context
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import t0.TcsApiClient
import u0.AuthenticatedByIqamaRequest
import x2.JsonMapper

class TcsApiChannel(private val context: Context) {

    private val channelName = "com.example.memberapp/tcsapi"
    private val tcsApiClient = TcsApiClient()

    fun attach(engine: FlutterEngine, apiKey: String) {
        tcsApiClient.setApiKey(apiKey)
        MethodChannel(engine.dartExecutor.binaryMessenger, channelName)
            .setMethodCallHandler { call, result ->
                handleMethodCall(call, result)
            }
    }

    private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // A non-map argument throws here, before any request is built.
        val argument = call.arguments as Map<*, *>?

        when (call.method) {
            "GetAuthenticatedByIqama" -> {
                val mapper = JsonMapper()
                // The map is written to JSON and then parsed back, so the mapper builds the
                // request object from the map's entries.
                val params = mapper.fromJson(
                    mapper.toJson(argument),
                    AuthenticatedByIqamaRequest::class.java
                )
                GlobalScope.launch(Dispatchers.Main) {
                    try {
                        // sendRequest runs on Dispatchers.IO so it does not block the main thread,
                        // and withContext returns its value to the Main coroutine for the reply.
                        result.success(withContext(Dispatchers.IO) { tcsApiClient.sendRequest(params) })
                    } catch (e: IOException) {
                        // An IOException reaches Dart as a PlatformException with the code
                        // "IOException" and the exception's message.
                        result.error("IOException", e.message, null)
                    }
                }
            }

            else -> result.notImplemented()
        }
    }
}
