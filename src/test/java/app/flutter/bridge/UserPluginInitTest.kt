/*
 * Launches the whole app against the local Backend with consent given, waits for start-up, and
 * checks that initUser answers from what the start-up activation stored: token tok-1,
 * is_attribution 1 and finish_new 0, sent back as a JSON string. Taking consent away afterwards
 * makes the same call answer code 0.
 */
package app.flutter.bridge

import app.common.PrefsUtil
import app.settings.AdConfig
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import testing.AppRunner
import testing.Backend
import testing.Host
import testing.call

@RunWith(AppRunner::class)
class UserPluginInitTest {
    val backend = Backend()

    @Before
    fun setUp() {
        PrefsUtil.prefs.edit().clear().commit()
        AdConfig.userToken = ""
        backend.start()
    }

    @After
    fun tearDown() {
        Host.last?.finishAll()
        backend.stop()
    }

    /** initUser: answers what the activation at start-up stored; refused without consent. */
    @Test
    fun initUserAnswersWhatTheActivationAtStartUpStored() {
        PrefsUtil.put("has_agreed_privacy", true)
        // settle(8000) gives the start-up activation time to reach the backend and store its
        // result before initUser is asked.
        val engine = Host().launch().settle(8000).engine
        val channel = "com.elroro.flutter_base/user_plugin"

        val answer = JSONObject(engine.call(channel, "initUser", mapOf("qudao" to "c1")).value as String)
        assertEquals(1, answer.getInt("code"))
        val data = answer.getJSONObject("data")
        assertEquals("tok-1", data.getString("token"))
        assertEquals(1, data.getInt("is_attribution"))
        assertEquals(0, data.getInt("finish_new"))

        PrefsUtil.put("has_agreed_privacy", false)
        val refused = JSONObject(engine.call(channel, "initUser").value as String)
        assertEquals(0, refused.getInt("code"))
        assertEquals("privacy not agreed", refused.getString("msg"))
    }
}
