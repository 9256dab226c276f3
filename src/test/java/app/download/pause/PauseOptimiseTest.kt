/*
 * Runs the pause-optimise prompt scenarios, each on a fresh Host. It checks the prompt text, what
 * the downloader was asked to do, and the reported event parameters for a pause answer and for a
 * delete answer.
 */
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
    private fun run(name: String, input: String) = SdkHost.run(Host(), name, JSONObject(input))

    /** The APK-size prompt of a small download; pausing there reports it and pauses the download. */
    @Test
    fun theApkSizePromptAnsweredPausePausesTheDownload() {
        val out = run("pauseOptimise", """{"download":{"id":8,"current":30000000,"total":60000000,"key":"k8"},"settings":{"pause_optimise_apk_size_switch":1},"answer":"pause"}""")
        // The remaining size is total minus current, 30000000 bytes; 30000000 / 1048576 ≈ 28.6,
        // which is the MB figure in the prompt.
        assertEquals("8 该下载任务仅需28.6MB，即将下载完成，是否继续下载？ [继续/暂停]", out.getString("prompt"))
        // After the pause request, the download's status is left at -2.
        assertEquals("""{"asked":["pause 8"],"status":{"8":-2}}""", out.getJSONObject("downloader").toString())
        assertEquals("""{"pause_optimise_type":"apk_size","pause_optimise_action":"cancel"}""", out.getJSONArray("events").getJSONObject(0).getJSONObject("params").getString("params"))
    }

    /** Deleting at the percent prompt reports the delete and deletes the download. */
    @Test
    fun deletingAtThePercentPromptDeletesTheDownload() {
        val out = run("pauseCancelPrompt", """{"download":{"id":11,"current":90,"total":100},"prompt":"percent","answer":"delete"}""")
        // The delete answer asks the downloader for a cancel rather than a pause.
        assertEquals("""["cancel 11"]""", out.getJSONObject("downloader").getString("asked"))
        assertEquals("delete", out.getJSONArray("events").getJSONObject(0).getJSONObject("params").getJSONObject("params").getString("pause_optimise_action"))
    }
}
