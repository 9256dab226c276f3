package ad.adapter

import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Backend
import testing.Host

@RunWith(AppRunner::class)
class GenericTaskTest {
    /** B.md J19: the ALog files go to the ALog address with the app, device and process, and the folder is marked uploaded. */
    @Test
    fun postsTheAlogFilesAndMarksThem() {
        val backend = Backend().start()
        val out = SdkHost.run(Host(), "alogUpload", JSONObject("""{"aid":"1001","device_id":"d-42","files":{"alog_1.txt":"alog line"}}"""))
        backend.stop()
        val body = backend.bodies.single { it.startsWith("/npth/alog ") }
        assertTrue("d-42" in body && "alog line" in body && "com.qyquguomfdjqj.funfruit" in body)
        assertTrue(out.getBoolean("marked"))
    }
}
