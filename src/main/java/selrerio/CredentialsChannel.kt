/*
 * Connects a Dart channel to CredentialsData for loading, clearing and storing a username and
 * password. Each call is handled in a coroutine on the main dispatcher, so the suspend helpers can
 * run and every reply is sent from the main thread. setUpChannel must be called for an engine
 * before its Dart calls arrive.
 */
package selrerio

import android.content.Context
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import y0.CredentialsData

class CredentialsChannel(private val context: Context) {
    private val channelName = "com.example.memberapp/credentials"

    fun setUpChannel(engine: FlutterEngine) {
        MethodChannel(engine.dartExecutor.binaryMessenger, channelName).setMethodCallHandler { call, result ->
            handleMethodCall(call, result)
        }
    }

    private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // The arguments must be a map or null. Any other type throws here, before the coroutine
        // starts.
        val argument = call.arguments as Map<*, *>?
        GlobalScope.launch(Dispatchers.Main) {
            when (call.method) {
                "requestCredentials" -> result.success(requestCredentials())
                "clearCredentials" -> result.success(clearCredentials())
                "registerCredentials" -> result.success(registerCredentials(argument))
                else -> result.notImplemented()
            }
        }
    }

    private suspend fun clearCredentials(): Boolean = CredentialsData.clear(context)

    private suspend fun registerCredentials(credentials: Map<*, *>?): Boolean {
        // Null arguments are answered with false, and nothing is stored.
        if (credentials == null) return false
        // The raw map is wrapped so username() and password() can be read from it and passed to
        // store.
        val data = CredentialsData(credentials)
        CredentialsData.store(context, data.username(), data.password())
        return true
    }

    /**
     * The loaded data is turned into a String map so it can be sent over the method channel's
     * codec.
     */
    private suspend fun requestCredentials(): Map<String, String> = CredentialsData.load(context).toMap()
}
