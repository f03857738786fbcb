/*
 * Answers Dart method calls on one fixed channel with configuration values: three come from the
 * app's manifest meta-data, read fresh on each call, and three are URLs taken from TcsApiUrl
 * entries. setUpChannel must run on an engine before Dart calls can reach the handler, and each
 * reply is sent at once inside the handler.
 */
package selrerio

import android.content.Context
import android.content.pm.PackageManager
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import w0.TcsApiUrl

class ConfigChannel(private val context: Context) {   
    private val channelName = "com.example.memberapp/config"     

    fun setUpChannel(engine: FlutterEngine) {        
        MethodChannel(engine.dartExecutor.binaryMessenger, channelName).setMethodCallHandler { call, result -> 
           handleMethodCall(call, result)
        }
    }

    private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // An unknown method name gets notImplemented, which the Dart side sees as a
        // MissingPluginException.
        when (call.method) {
            "getTcsApiKey" -> result.success(getApiKey())
            "getEncryptKey" -> result.success(getEncryptKey())
            "getTcsApiCvcIndex" -> result.success(getCvcIndex())
            "getTcsApiMainUrl" -> result.success(TcsApiUrl.mainUrl.url())
            "getTcsApiInternalUrl" -> result.success(TcsApiUrl.internalUrl.url())
            "getTcsApiTestUrl" -> result.success(TcsApiUrl.testUrl.url())
            else -> result.notImplemented()
        }
    }

    /**
     * The !! makes this throw when the ENCRYPT_KEY string entry is absent, instead of returning
     * null.
     */
    fun getEncryptKey(): String = readAppInfo().metaData.getString("ENCRYPT_KEY")!!

    /**
     * Bundle.getInt gives 0 when the key is absent, so a missing index comes back as 0 rather than
     * failing.
     */
    fun getCvcIndex(): Int = readAppInfo().metaData.getInt("TCSAPI_CVC_INDEX")

    fun getApiKey(): String = readAppInfo().metaData.getString("TCSAPI_KEY")!!

    /**
     * GET_META_DATA is needed here, or metaData is not filled in.
     */
    private fun readAppInfo() = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
}
