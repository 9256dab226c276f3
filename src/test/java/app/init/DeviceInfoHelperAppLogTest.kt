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

    /** The six old id files go from external storage and the app's files; other files stay. */
    @Test
    fun theOldIdFilesAreRemoved() {
        val out = SdkHost.run(host, "oldIdFiles", JSONObject())
        assertEquals("""{"external":["notes.dat"],"files":["notes.dat"]}""", out.toString())
    }

    /** An id an earlier install kept in the system account wins over the Android id, and the preferences keep it; a later launch puts its stored client udid into the account. */
    @Test
    fun anIdKeptInTheAccountOutlivesAReinstall() {
        val out = SdkHost.run(host, "deviceIds", JSONObject("""{"android_id":"9f3e2b7c1d5a4e60","account":{"openudid":"a1b2c3d4e5f60718"}}"""))
        assertEquals("a1b2c3d4e5f60718 a1b2c3d4e5f60718", "${out.get("device_id")} ${out.get("prefs_openudid")}")
        assertEquals(36, out.getString("client_udid").length)
        val later = SdkHost.run(host, "deviceIds", JSONObject("""{"android_id":"9f3e2b7c1d5a4e60","client_udid":"0d9c8b7a-6e5f-4a3b-2c1d-0e9f8a7b6c5d"}"""))
        assertEquals("0d9c8b7a-6e5f-4a3b-2c1d-0e9f8a7b6c5d 0d9c8b7a-6e5f-4a3b-2c1d-0e9f8a7b6c5d", "${later.get("client_udid")} ${later.get("account_clientudid")}")
    }
}
