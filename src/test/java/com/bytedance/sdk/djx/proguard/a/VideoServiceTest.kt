/*
 * Runs the SdkHost videoService job, which preloads one video by size and classifies error codes
 * through the drama SDK's video service, then checks the JSON it answers with.
 */
package com.bytedance.sdk.djx.proguard.a

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.SdkHost
import testing.AppRunner
import testing.Host

@RunWith(AppRunner::class)
class VideoServiceTest {
    /** The service's preload, error classes and player for the drama SDK's player. */
    @Test
    fun theServiceAnswersThePlayer() {
        val out = SdkHost.run(Host(), "videoService", JSONObject("""{"vid":"v-1","size":512000,"errors":[-9999,-499981,1]}"""))
        // Of the codes -9999, -499981 and 1, the first two must come back as retryable and only
        // -499981 as a codec error; 1 is in neither list.
        assertEquals("512000 [-9999,-499981] [-499981]", "${out["cached"]} ${out["retryable"]} ${out["codec"]}")
        assertEquals("com.bytedance.sdk.ttplayer.player.d", out["player"])
    }
}
