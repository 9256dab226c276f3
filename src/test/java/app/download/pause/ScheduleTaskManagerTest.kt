package app.download.pause

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class ScheduleTaskManagerTest {
    /** The main process posts its one task, which runs again every 15 s; the count is logged through ProcessGlobals. */
    @Test
    fun postsTheMainProcessTaskWhichRepeats() {
        val out = SdkHost.run(Host(), "scheduledTask", JSONObject("""{"millis":31000}"""))
        assertEquals("[ScheduleTaskManager] execute, task size=1", out.getJSONArray("npth").getString(0))
        assertEquals(listOf("kind 1 run 1", "kind 1 run 2", "kind 1 run 3"), out.getJSONArray("runs").let { a -> (0 until a.length()).map { a.getString(it) } })
    }
}
