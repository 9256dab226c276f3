package commonsdk

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class CommonSdkHolderTest {
    /** One service for every thread; the detector records the named ad activity, not the other, and its close reaches the observer; with none closed it answers 20001. */
    @Test
    fun theServiceIsSharedAndTheDetectorSeesTheAdClose() {
        val out = SdkHost.run(Host(), "commonSdk", JSONObject("""{"delay_ms":100,"ad_activity":"android.app.ListActivity","ad_type":3,"other":"android.app.Activity"}"""))
        assertEquals("true true 0 AD_EVENT_CLOSE 3 android.app.ListActivity", "${out["shared"]} ${out["detected"]}")
        assertEquals("""["AD_EVENT_CLOSE 3 android.app.ListActivity"]""", out["observer"].toString())
        val open = SdkHost.run(Host(), "commonSdk", JSONObject("""{"delay_ms":100,"ad_activity":"android.app.ListActivity","ad_type":3,"close":false}"""))
        assertEquals("false 20001 []", "${open["detected"]} ${open["observer"]}")
    }
}
