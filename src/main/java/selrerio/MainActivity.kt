/*
 * Builds the config channel first because its API key is handed to the TCS API channel, then
 * registers the credentials and TCS API channels on the engine.
 */
package selrerio

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        val config = ConfigChannel(this)
        config.setUpChannel(flutterEngine)
        CredentialsChannel(this).setUpChannel(flutterEngine)
        TcsApiChannel(this).attach(flutterEngine, config.getApiKey())
    }
}
