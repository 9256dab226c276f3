package ad.adapter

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
class GenericTaskTest {
    private val host = Host()

    private fun run(name: String, input: String) = SdkHost.run(host, name, JSONObject(input))

    /** GenericTask 0, 2, 6, 7: init with the app, pending ids into the account, an intent started, a queue drained 16 at a time. */
    @Test
    fun theSmallJobsRun() {
        assertEquals("com.qyquguomfdjqj.funfruit", run("genericTask", """{"type":0}""")["initialized"])
        assertEquals("""{"account":{"openudid":"u-1"},"pending":0}""", run("genericTask", """{"type":2,"ids":{"openudid":"u-1"}}""").toString())
        assertEquals("https://e.test/p", run("genericTask", """{"type":6,"url":"https://e.test/p"}""")["started"])
        assertEquals("""{"ran":40,"handed_back_after":[16,32]}""", run("genericTask", """{"type":7,"tasks":40}""").toString())
    }

    /** AdTaskRunnable 5: the suspended call throws the failure it was resumed with. */
    @Test
    fun theCoroutineThrowsItsFailure() {
        assertEquals("java.io.IOException: reset", run("coroutineFailure", """{"error":"reset"}""")["thrown"])
    }

    /** The ALog files go to the ALog address with the app, device and process, and the folder is marked uploaded. */
    @Test
    fun postsTheAlogFilesAndMarksThem() {
        val backend = Backend().start()
        val out = run("alogUpload", """{"aid":"1001","device_id":"d-42","files":{"alog_1.txt":"alog line"}}""")
        backend.stop()
        val body = backend.bodies.single { it.startsWith("/npth/alog ") }
        assertTrue("d-42" in body && "alog line" in body && "com.qyquguomfdjqj.funfruit" in body)
        assertTrue(out.getBoolean("marked"))
    }
}
