/*
 * Stores a username and password in the private credentials shared preferences and wraps a loaded
 * snapshot of them. load wraps every stored entry, so after clear it wraps an empty map.
 */
package y0

import android.content.Context

class CredentialsData(private val credentials: Map<*, *>) {
    fun username() = credentials["username"] as String?

    fun password() = credentials["password"] as String?

    fun toMap() = credentials as Map<String, String>

    companion object {
        fun store(context: Context, username: String?, password: String?) =
            prefs(context).edit().putString("username", username).putString("password", password).apply()

        fun load(context: Context) = CredentialsData(prefs(context).all)

        // commit writes synchronously and returns whether it succeeded, unlike the apply in store.
        fun clear(context: Context) = prefs(context).edit().clear().commit()

        private fun prefs(context: Context) = context.getSharedPreferences("credentials", Context.MODE_PRIVATE)
    }
}
