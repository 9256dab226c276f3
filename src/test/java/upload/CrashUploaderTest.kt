package upload

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Backend
import testing.Host

@RunWith(AppRunner::class)
class CrashUploaderTest {
    private val backend = Backend().start()

    @After
    fun stop() = backend.stop()

    /** The loop finds both reports, posts them to the upload address 30 s later and removes them; the stale marker sets off the hourly upload. */
    @Test
    fun postsTheReportsThenRemovesThem() {
        val out = SdkHost.run(Host(), "crashUpload", JSONObject("""{"aid":"1001","reports":{"c1":{"message":"boom"},"c2":{"message":"bang"}}}"""))
        assertEquals("""{"left":[],"state":40,"marker":true}""", out.toString())
        val posts = backend.bodies.filter { it.startsWith("/npth/log ") }
        assertEquals(2, posts.size)
        assertTrue(posts.any { "boom" in it } && posts.all { "1001" in it })
    }
}
