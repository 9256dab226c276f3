// Stand-in for the drama content SDK (SDK internal): the video service the SDK's player uses.
package com.bytedance.sdk.djx.core.vod;

import android.content.Context;

import com.bytedance.sdk.djx.core.vod.player.AbstractPlayer;
import com.bytedance.sdk.djx.model.Feed;
import com.bytedance.sdk.djx.model.VideoM;

import java.util.List;

public interface IVideoService {
    void init();

    long getCacheSize(Feed feed);

    void preload(Feed feed, long size);

    void preload(VideoM video, long size, IPreloadCallback<VideoM> callback);

    void preload(List<VideoM> list);

    boolean isNewPreload();

    void preload(Feed feed, long size, IPreloadCallback<Feed> callback);

    boolean isErrorCodec(int err);

    boolean isErrorRetryable(int err);

    String getVersion();

    boolean isNewPlayer();

    AbstractPlayer createTTPlayer(Context context);
}
