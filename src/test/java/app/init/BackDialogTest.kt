package app.init

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class BackDialogTest {
    /** Install on the back dialog reports it and starts the installer on the file of the download's record. */
    @Test
    fun installStartsTheInstallerOnTheDownloadedFile() {
        val out = SdkHost.run(Host(), "backDialog", JSONObject("""{"id":91,"file":"game.apk","answer":"install"}"""))
        assertEquals("Attention | game.apk is downloaded. Install it?", out.getString("dialog"))
        assertEquals("/files/game.apk backdialog_install", "${out.getJSONArray("opened").getString(0).substringAfter("-dataDir")} ${out.getJSONArray("events").getJSONObject(0)["event"]}")
    }
}
