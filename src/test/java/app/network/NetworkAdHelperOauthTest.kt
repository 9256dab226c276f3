/*
 * Runs the oauthResult case through SdkHost twice, once with data and once with code and msg, and
 * compares the result code, the authorized flag and the JSON result; -1 and 0 are the values of
 * RESULT_OK and RESULT_CANCELED.
 */
package app.network

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class NetworkAdHelperOauthTest {
    /** Success gives RESULT_OK with the data, failure RESULT_CANCELED with code and message. */
    @Test
    fun theResultRolesFinishThePage() {
        val ok = SdkHost.run(Host(), "oauthResult", JSONObject("""{"data":{"accessToken":"t-1"}}"""))
        assertEquals("-1 true {\"accessToken\":\"t-1\"}", "${ok["result_code"]} ${ok["authorized"]} ${ok["result"]}")
        val failed = SdkHost.run(Host(), "oauthResult", JSONObject("""{"code":-202,"msg":"user cancelled"}"""))
        assertEquals("0 {\"code\":-202,\"msg\":\"user cancelled\"}", "${failed["result_code"]} ${failed["result"]}")
    }
}
