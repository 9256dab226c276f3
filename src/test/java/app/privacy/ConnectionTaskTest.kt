package app.privacy

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class ConnectionTaskTest {
    private val host = Host()

    private fun run(name: String, input: String) = SdkHost.run(host, name, JSONObject(input))

    /** ConnectionTask 2, 3, 1: the window change reaches open streams, the writer and the listener; a refused stream is reset. */
    @Test
    fun settingsAndStreamsReachTheConnection() {
        val grown = run("http2Connection", """{"window":100000,"streams":2,"stream":5}""")
        assertEquals("""[100000,100000] 100000 ["settings 100000","stream 5"]""", "${grown["windows"]} ${grown["acked"]} ${grown["heard"]}")
        assertEquals("PROTOCOL_ERROR", run("http2Connection", """{"window":65535,"stream":7,"refuse":true}""")["stream_reset"])
    }

    /** AdLoadCallback 2: the last chunk is cut at the end of the text. */
    @Test
    fun theTextIsCutInChunks() {
        assertEquals("""["abcd","efgh","ij"]""", run("textChunks", """{"text":"abcdefghij","size":4}""")["chunks"].toString())
    }
}
