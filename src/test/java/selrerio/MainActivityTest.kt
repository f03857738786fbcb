/*
 * Robolectric tests that start MainActivity, call its channel handlers directly through the
 * messenger map, and check each reply and that it arrives on the main thread.
 */
package selrerio

import android.os.Looper.getMainLooper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.CompletableFuture
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tcsapi.TcsApiServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Setting up the activity runs onCreate, which fills this map with the handlers.
     */
    private val messenger =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine.dartExecutor.binaryMessenger

    private fun call(channel: String, method: String, arguments: Any? = null): Any? {
        val answer = CompletableFuture<Any?>()
        // A reply from another thread is recorded as off main, so every assertion fails for it.
        fun reply(value: Any?) = answer.complete(if (getMainLooper().isCurrentThread) value else "off main")
        messenger["com.example.memberapp/$channel"]!!.onMethodCall(MethodCall(method, arguments), object : MethodChannel.Result {
            override fun success(result: Any?) { reply(result) }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply(errorCode) }
            override fun notImplemented() { reply("notImplemented") }
        })
        // Runs queued main-looper tasks until a handler has replied, so replies posted back to the
        // main thread can complete.
        while (!answer.isDone) shadowOf(getMainLooper()).idle()
        return answer.get()
    }

    @Test
    fun config() {
        assertEquals("local-encrypt-key", call("config", "getEncryptKey"))
        assertEquals(3, call("config", "getTcsApiCvcIndex"))
        assertEquals("https://test.example.com/", call("config", "getTcsApiTestUrl"))
        // A method name the config handler does not know answers notImplemented.
        assertEquals("notImplemented", call("config", "getOther"))
    }

    @Test
    fun credentials() {
        val credentials = mapOf("username" to "user", "password" to "2")
        // Without arguments registration answers false; with a username and password map it
        // answers true.
        assertEquals(false, call("credentials", "registerCredentials"))
        assertEquals(true, call("credentials", "registerCredentials", credentials))
        assertEquals(credentials, call("credentials", "requestCredentials"))
        assertEquals(true, call("credentials", "clearCredentials"))
        // After clearing, no stored entries are left, so the reply is an empty map.
        assertEquals(emptyMap<String, String>(), call("credentials", "requestCredentials"))
    }

    @Test
    fun tcsApi() {
        val request = mapOf("iqamaNumber" to "1", "password" to "2")
        // Points mainUrl at a local echo server; with the matching key the request JSON comes back
        // unchanged.
        System.setProperty("tcsapi.mainUrl", TcsApiServer("local-api-key").url())
        assertEquals("""{"iqamaNumber":"1","password":"2"}""", call("tcsapi", "GetAuthenticatedByIqama", request))
        System.setProperty("tcsapi.mainUrl", TcsApiServer("other").url())
        // The server answers 401 for any other key, and the handler reports that as the error code
        // IOException.
        assertEquals("IOException", call("tcsapi", "GetAuthenticatedByIqama", request))
    }
}
