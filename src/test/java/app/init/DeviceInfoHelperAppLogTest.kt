package app.init

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class DeviceInfoHelperAppLogTest {
    private val host = Host()

    /** D1.md J6: the six old id files go from external storage and the app's files; other files stay. */
    @Test
    fun theOldIdFilesAreRemoved() {
        val out = SdkHost.run(host, "oldIdFiles", JSONObject())
        assertEquals("""{"external":["notes.dat"],"files":["notes.dat"]}""", out.toString())
    }

    /** D2.md J3: an id an earlier install kept in the system account wins over the Android id, and the preferences keep it. */
    @Test
    fun anIdKeptInTheAccountOutlivesAReinstall() {
        val out = SdkHost.run(host, "deviceIds", JSONObject("""{"android_id":"9f3e2b7c1d5a4e60","account":{"openudid":"a1b2c3d4e5f60718"}}"""))
        assertEquals("a1b2c3d4e5f60718 a1b2c3d4e5f60718", "${out.get("device_id")} ${out.get("prefs_openudid")}")
        assertEquals(36, out.getString("client_udid").length)
    }
}
