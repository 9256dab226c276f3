/*
 * Runs the configJson case through SdkHost and checks that one appId and config give two shapes:
 * flat, with appId among the config's keys, and nested, with config under its own key.
 */
package app.identity

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class IdentityProviderConfigTest {
    /** The config info, flat beside appId (kind 1) or nested under config. */
    @Test
    fun theConfigJsonIsFlatOrNested() {
        val out = SdkHost.run(Host(), "configJson", JSONObject("""{"appId":"10001","config":{"channel":"store"}}"""))
        assertEquals("""{"flat":{"channel":"store","appId":"10001"},"nested":{"appId":"10001","config":{"channel":"store"}}}""", out.toString())
    }
}
