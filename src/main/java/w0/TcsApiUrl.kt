/*
 * Base URLs for the TCS API; a system property tcsapi.<name> overrides each address.
 */
package w0

enum class TcsApiUrl(private val address: String) {
    mainUrl("https://api.example.com/"),
    internalUrl("https://internal.example.com/"),
    testUrl("https://test.example.com/");

    fun url() = System.getProperty("tcsapi.$name", address)
}
