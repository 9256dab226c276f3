// Stand-in for the drama content SDK (SDK internal): the preload cache behind the video service.
package com.bytedance.sdk.djx.proguard.a;

import com.bytedance.sdk.djx.core.vod.IPreloadCallback;
import com.bytedance.sdk.djx.model.Feed;
import com.bytedance.sdk.djx.model.VideoM;

import java.util.HashMap;
import java.util.Map;

public final class b {
    private static final b INSTANCE = new b();
    private static final Map<String, Long> CACHED = new HashMap<>();
    private boolean cacheReady;
    private boolean started;

    public static b a() {
        return INSTANCE;
    }

    /** Sets up the cache. */
    public void c() {
        cacheReady = true;
    }

    /** Starts the preloader. */
    public void b() {
        started = true;
    }

    /** Bytes preloaded for the feed's video. */
    public static synchronized long b(Feed feed) {
        Long size = CACHED.get(key(feed));
        return size == null ? 0L : size;
    }

    public static void a(Feed feed, long size) {
        a(feed, size, null);
    }

    public static synchronized void a(VideoM video, long size, IPreloadCallback<VideoM> callback) {
        CACHED.put(key(video), size);
        if (callback != null) callback.onPreloaded(video, size);
    }

    public static synchronized void a(Feed feed, long size, IPreloadCallback<Feed> callback) {
        CACHED.put(key(feed), size);
        if (callback != null) callback.onPreloaded(feed, size);
    }

    /** The new player is not used here. */
    public static boolean e() {
        return false;
    }

    private static String key(Feed feed) {
        return feed == null ? "" : feed.video != null ? key(feed.video) : "feed:" + feed.id;
    }

    private static String key(VideoM video) {
        return video == null ? "" : "vid:" + video.vid;
    }
}
