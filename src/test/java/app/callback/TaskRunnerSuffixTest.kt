/*
 * Runs the publicSuffixList scenario with an empty input and compares the rules and exceptions it
 * reads, joined into one string.
 */
package app.callback

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class TaskRunnerSuffixTest {
    /** The suffix role reads both blocks of the shipped list. */
    @Test
    fun theSuffixListIsRead() {
        val out = SdkHost.run(Host(), "publicSuffixList", JSONObject())
        assertEquals("""["*.ck","co.uk","com","net","org","uk"] ["www.ck"]""", "${out["rules"]} ${out["exceptions"]}")
    }
}
