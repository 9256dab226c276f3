package app.init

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
class DeviceInfoHelperTest {
    /** The dump, its info and the lifecycle log go to the native address; the upload is recorded, the dump removed, the crash reported. */
    @Test
    fun postsTheNativeCrashThenRecordsAndRemovesIt() {
        val backend = Backend().start()
        val out = SdkHost.run(Host(), "nativeCrashUpload", JSONObject("""{"dir":"n1","dump":"signal 11","info":{"pid":0},"report":{"crash_uuid":"n1"}}"""))
        backend.stop()
        val body = backend.bodies.single { it.startsWith("/npth/native ") }
        assertTrue("signal 11" in body && "{\"pid\":0}" in body && "afterNpthInitAsync" in body)
        assertEquals("true false", "${out["uploaded"]} ${out["dump_left"]}")
        assertTrue(out.getJSONArray("records").getString(0).endsWith("files/npth/upload.json 1"))
        assertEquals("[\"crash reported: NATIVE {\\\"crash_uuid\\\":\\\"n1\\\"}\"]", out.getJSONArray("log").toString())
    }
}
