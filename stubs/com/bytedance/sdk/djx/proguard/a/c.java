// Stand-in for the drama content SDK (SDK internal): the batch preloader behind the video service.
package com.bytedance.sdk.djx.proguard.a;

import com.bytedance.sdk.djx.model.VideoM;

import java.util.List;

public final class c {
    private static final long BATCH_SIZE = 800 * 1024;

    private c() {
    }

    public static void a(List<VideoM> list) {
        if (list == null) return;
        for (VideoM video : list) {
            b.a(video, BATCH_SIZE, null);
        }
    }

    /** Batch preloading is always on here. */
    public static boolean a() {
        return true;
    }
}
