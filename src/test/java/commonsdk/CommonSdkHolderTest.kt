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
    /** C.md J10: one service for every thread; with no ad activity recorded the detector answers code 20001. */
    @Test
    fun theServiceIsSharedAndTheDetectorAnswers() {
        val out = SdkHost.run(Host(), "commonSdk", JSONObject("""{"delay_ms":100}"""))
        assertEquals("true false 20001 null", "${out["shared"]} ${out["detected"]}")
    }
}
