package app.download.pause

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class PauseOptimiseTest {
    private val host = Host()

    /** C.md J2, D2.md J9: a small near-complete download asks the APK-size prompt; pausing there clears the pending answer, reports it and pauses the download. */
    @Test
    fun theApkSizePromptAnsweredPausePausesTheDownload() {
        val out = SdkHost.run(host, "pauseOptimise", JSONObject("""{"download":{"id":8,"current":30000000,"total":60000000,"key":"k8"},
            "settings":{"pause_optimise_apk_size_switch":1},"answer":"pause"}"""))
        assertEquals(3, out.getInt("taken_by"))
        assertEquals("8 该下载任务仅需28.6MB，即将下载完成，是否继续下载？ [继续/暂停]", out.getString("prompt"))
        assertEquals("""{"asked":["pause 8"],"status":{"8":-2}}""", out.getJSONObject("downloader").toString())
        val event = out.getJSONArray("events").getJSONObject(0)
        assertEquals("pause_optimise", event.getString("event"))
        assertEquals("""{"pause_optimise_type":"apk_size","pause_optimise_action":"cancel"}""", event.getJSONObject("params").getJSONObject("params").toString())
        assertEquals(null, ApiProvider.pendingApkCallback)
    }

    /** C.md J3: deleting at the percent prompt reports the delete with the byte counts and deletes the download. */
    @Test
    fun deletingAtThePercentPromptDeletesTheDownload() {
        val out = SdkHost.run(host, "pauseCancelPrompt", JSONObject("""{"download":{"id":11,"current":90,"total":100},"prompt":"percent","answer":"delete"}"""))
        assertEquals("""["cancel 11"]""", out.getJSONObject("downloader").getJSONArray("asked").toString())
        val params = out.getJSONArray("events").getJSONObject(0).getJSONObject("params").getJSONObject("params")
        assertEquals("delete 90 90", "${params.getString("pause_optimise_action")} ${params.getInt("download_percent")} ${params.getInt("download_current_bytes")}")
    }
}
