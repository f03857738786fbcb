/*
 * Posts an AuthenticatedByIqamaRequest as JSON to GetAuthenticatedByIqama under the main URL, with
 * the key from setApiKey in the ApiKey header, and returns the response body as text.
 */
package t0

import java.net.HttpURLConnection
import java.net.URL
import u0.AuthenticatedByIqamaRequest
import w0.TcsApiUrl
import x2.JsonMapper

class TcsApiClient {
    private var apiKey = ""

    fun setApiKey(key: String) { apiKey = key }

    fun sendRequest(request: AuthenticatedByIqamaRequest): String =
        with(URL(TcsApiUrl.mainUrl.url() + "GetAuthenticatedByIqama").openConnection() as HttpURLConnection) {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("ApiKey", apiKey)
            outputStream.use { it.write(JsonMapper().toJson(request).toByteArray()) }
            // For a status of 400 or above, HttpURLConnection throws IOException here instead of
            // returning a body.
            inputStream.use { it.readBytes().decodeToString() }
        }
}
