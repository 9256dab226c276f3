/*
 * Runs a mock HTTP backend for tests. start() installs a dispatcher that records each request,
 * answers the config path with the settable config string and activation with a fixed token, and
 * gives every other path an empty success; it then publishes the server's base URL in a system
 * property.
 */
package testing

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.CopyOnWriteArrayList

/** The app's backend for tests: answers config and activation, records every request. */
class Backend(var config: String = """{"code":1,"msg":"ok","data":{"privacy_agreement":"p","user_agreement":"u"}}""") {
    val server = MockWebServer()
    /**
     * Thread-safe lists, because the dispatcher adds from the server's threads while the test
     * reads.
     */
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    val bodies = CopyOnWriteArrayList<String>()

    fun start(): Backend {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                // Path and body share one string, such as "/npth/log {...}", so tests can filter
                // posts by path prefix.
                bodies.add(request.path + " " + request.body.readUtf8())
                return when (request.path) {
                    "/app/config" -> MockResponse().setBody(config)
                    "/app/activate" -> MockResponse().setBody("""{"code":1,"msg":"ok","data":{"token":"tok-1","is_attribution":1,"finish_new":0}}""")
                    else -> MockResponse().setBody("""{"code":1,"msg":"ok","data":null}""")
                }
            }
        }
        server.start()
        // Set after start(), since the URL carries the port the server bound.
        System.setProperty("app.backend.baseUrl", server.url("/").toString())
        return this
    }

    fun stop() = server.shutdown()
}
