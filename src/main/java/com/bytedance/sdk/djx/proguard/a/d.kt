/*
 * Implements IVideoService by forwarding init, cache-size, preload and player-type queries to the
 * objects b and c in this package. It also classifies player error codes and reports the
 * TTVideoEngine version. Only the error checks, the version lookup and player creation are worked
 * out here.
 */
package com.bytedance.sdk.djx.proguard.a

import android.content.Context
import com.bytedance.sdk.djx.core.vod.IPreloadCallback
import com.bytedance.sdk.djx.core.vod.IVideoService
import com.bytedance.sdk.djx.core.vod.player.AbstractPlayer
import com.bytedance.sdk.djx.model.Feed
import com.bytedance.sdk.djx.model.VideoM
import com.ss.ttvideoengine.TTVideoEngine

class d : IVideoService {
    override fun init() {
        // b.a().c() is called before b.a().b(), and both go through the same b.a() accessor.
        b.a().c()
        b.a().b()
    }

    override fun getCacheSize(feed: Feed?): Long {
        return b.b(feed)
    }

    override fun preload(feed: Feed?, size: Long) {
        b.a(feed, size)
    }

    override fun preload(videoM: VideoM?, size: Long, callback: IPreloadCallback<VideoM>?) {
        b.a(videoM, size, callback)
    }

    /**
     * A list preload goes to c rather than b, and so does the isNewPreload check.
     */
    override fun preload(list: List<VideoM>?) {
        c.a(list)
    }

    override fun isNewPreload(): Boolean {
        return c.a()
    }

    override fun preload(feed: Feed?, size: Long, callback: IPreloadCallback<Feed>?) {
        b.a(feed, size, callback)
    }

    // 解码器创建失败的错误码
    override fun isErrorCodec(err: Int): Boolean {
        return err == -499981
    }

    // 可重试的播放器错误码
    override fun isErrorRetryable(err: Int): Boolean {
        // -499981 is in this set as well, so an error that isErrorCodec accepts is also reported
        // as retryable.
        return err == -9999
                || err == -9997
                || err == -9959
                || err == -499981
                || err == -9990
    }

    override fun getVersion(): String {
        return TTVideoEngine.getEngineVersion()
    }

    override fun isNewPlayer(): Boolean {
        return b.e()
    }

    override fun createTTPlayer(context: Context): AbstractPlayer {
        // Builds a new player instance around the given context on every call.
        return com.bytedance.sdk.ttplayer.player.d(context)
    }
}
