package i8

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class WebSocketTest {
    /** The upgrade opens the socket, messages go both ways, and the close handshake ends it. */
    @Test
    fun theSocketOpensEchoesAndCloses() {
        val out = SdkHost.run(Host(), "webSocket", JSONObject("""{"messages":["hello","again"]}"""))
        assertEquals("""["open 101","echo hello","echo again","closed 1000 bye"]""", out["heard"].toString())
    }
}
