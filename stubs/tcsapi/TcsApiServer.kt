// Stand-in for the TCS API server: echoes the body; 401 on a wrong ApiKey.
package tcsapi

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

class TcsApiServer(key: String) {
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)

    init {
        server.createContext("/GetAuthenticatedByIqama") {
            val body = it.requestBody.readBytes()
            it.sendResponseHeaders(if (it.requestHeaders.getFirst("ApiKey") == key) 200 else 401, body.size.toLong())
            it.responseBody.write(body)
            it.close()
        }
        server.start()
    }

    fun url() = "http://localhost:${server.address.port}/"
}
