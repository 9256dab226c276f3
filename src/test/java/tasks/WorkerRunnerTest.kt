package tasks

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class WorkerRunnerTest {
    /** ActionRunnable 28: the task runs on the runner's queue, and again when it asks for it. */
    @Test
    fun theTaskRunsOnItsQueue() {
        val out = SdkHost.run(Host(), "workerRunner", JSONObject("""{"name":"runner","task":"cleanup","runs":2,"delay_ms":10}"""))
        assertEquals("""["cleanup on runner","cleanup on runner"]""", out["runs"].toString())
    }
}
