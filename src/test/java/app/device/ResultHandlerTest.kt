package app.device

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class ResultHandlerTest {
    private val host = Host()

    private fun run(name: String, input: String) = SdkHost.run(host, name, JSONObject(input))

    /** Kind 1: a response off main is handed on deserialized (5), on main raw (4); a bad status and a failure are reported. */
    @Test
    fun theRpcResponseIsHandedOn() {
        assertEquals("""["5 7 body"]""", run("rpcCallback", """{"id":7,"status":200,"body":"body"}""")["messages"].toString())
        assertEquals("""["4 3 h_2"]""", run("rpcCallback", """{"id":8,"status":200,"on_main":true,"code":3}""")["messages"].toString())
        assertEquals("9 deserialize HTTP 500 for request 9", run("rpcCallback", """{"id":9,"status":500}""")["error"])
        val failed = run("rpcCallback", """{"id":10,"error":"timeout","code":4}""")
        assertEquals("""["6 0 RpcException"] 4 null java.io.IOException: timeout""", "${failed["messages"]} ${failed["error"]}")
    }

    /** Kind 0: each link keeps its payload's hash and hands flush and retry on to the uploader's own callback. */
    @Test
    fun theFlushChainReachesTheUploader() {
        val out = run("flushCallback", """{"batches":[{"code":11,"payload":{"e":1}},{"code":12,"payload":{"e":2}}],"retry":2}""")
        assertEquals("""["flush","retry 2"]""", out["calls"].toString())
        assertEquals(JSONObject().put("e", 2).toString().hashCode(), out.getJSONObject("hashes").getInt("12"))
    }

    /** Kind 2: HTTP/1.0 is named as such, any other protocol as HTTP/1.1. */
    @Test
    fun theStatusLineNamesItsProtocol() {
        assertEquals("HTTP/1.0 404 Not Found", run("statusLine", """{"protocol":"http/1.0","code":404,"message":"Not Found"}""")["line"])
        assertEquals("HTTP/1.1 200 OK", run("statusLine", """{"protocol":"h2","code":200,"message":"OK"}""")["line"])
    }

    /** ActionRunnable 4, 8-11, 21, 22 and the last branch, each with its poster's input. */
    @Test
    fun theSmallActionsRun() {
        assertEquals(true, run("actionRunnable", """{"type":4}""")["executed"])
        assertEquals("1 4", run("actionRunnable", """{"type":8}""").let { "${it["reloads"]} ${it["loading_visibility"]}" })
        assertEquals("""{"a":1}""", run("actionRunnable", """{"type":9,"settings":{"a":1}}""")["settings"].toString())
        assertEquals("""{"k":"v"}""", run("actionRunnable", """{"type":10,"prefs":{"k":"v"}}""")["values"].toString())
        assertEquals("0 -> 2", run("actionRunnable", """{"type":11,"state":2}""")["moved"])
        assertEquals(false, run("actionRunnable", """{"type":21}""")["busy"])
        assertEquals(true, run("actionRunnable", """{"type":22}""")["inner_ran"])
        assertEquals("TextView 120x120", run("actionRunnable", """{"type":99,"size":120}""")["rendered"])
    }
}
