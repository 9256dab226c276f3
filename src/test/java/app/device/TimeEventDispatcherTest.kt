package app.device

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class TimeEventDispatcherTest {
    /** A tick now and every 30 s after; the messages queued before the handler existed reach it, the front one first. */
    @Test
    fun ticksEvery30sAndDeliversTheQueuedMessages() {
        assertEquals("""{"ticks":3,"delivered":[1,2,3]}""",
            SdkHost.run(Host(), "timers", JSONObject("""{"messages":[1,2,3],"tick":13,"kind":15,"millis":61000}""")).toString())
        // A send run before the handler exists leaves the messages queued for the next one.
        for (kind in listOf(15, 24)) assertEquals("""[4,5]""",
            SdkHost.run(Host(), "timers", JSONObject("""{"messages":[4,5],"kind":$kind,"early":true,"millis":31000}""")).getString("delivered"))
    }
}
