package app.callback

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Backend
import testing.Host

@RunWith(AppRunner::class)
class TaskRunnerTest {
    private val input = JSONObject("""{"aid":"1001","id":"c1","type":"EXIT","zip":"zipped logs","logs":{"main.log":"line 1"},"report":{"crash_uuid":"c1"}}""")

    /** The zip and the files in the crash's log folder are posted; the zip folder goes, the upload is marked and told. */
    @Test
    fun postsTheZipAndTheLogFolderThenRemovesTheZip() {
        val backend = Backend().start()
        val out = SdkHost.run(Host(), "logUpload", input)
        backend.stop()
        val body = backend.bodies.single { it.startsWith("/npth/log ") }
        assertTrue("zipped logs" in body && "line 1" in body && "c1" in body)
        assertEquals("""{"uploaded":true,"zip_left":false,"events":["EXIT {\"crash_uuid\":\"c1\"}"]}""", out.toString())
    }

    /** A refused upload changes nothing: the zip stays, nothing is marked or told. */
    @Test
    fun aRefusedUploadKeepsTheZip() {
        val server = MockWebServer().apply { enqueue(MockResponse().setResponseCode(500)); start() }
        System.setProperty("app.backend.baseUrl", server.url("/").toString())
        val out = SdkHost.run(Host(), "logUpload", input)
        server.shutdown()
        assertEquals("""{"uploaded":false,"zip_left":true,"events":[]}""", out.toString())
    }
}
