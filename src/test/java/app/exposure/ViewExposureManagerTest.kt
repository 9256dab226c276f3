package app.exposure

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class ViewExposureManagerTest {
    /** A tracked view on screen gives one event (a hidden one none); pause throws nothing and lets it be reported again. */
    @Test
    fun aTrackedViewGivesOneExposureEventEachTimeItComesOnScreen() {
        val out = SdkHost.run(Host(), "viewExposure", JSONObject("""{"views":[{"text":"Card","event":"card_show","params":{"id":1}},
            {"text":"Hidden","event":"hidden_show","hidden":true}]}"""))
        val shown = """[{"event":"card_show","params":{"id":1}}]"""
        assertEquals(shown, out.getJSONArray("resumed").toString())
        assertEquals("[]", out.getJSONArray("paused").toString())
        assertEquals(shown, out.getJSONArray("resumed_again").toString())
    }
}
