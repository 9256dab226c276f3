/*
 * Tracks the interstitial shown before an episode switch and starts that episode once the ad
 * closes or fails.
 */
package app.drama.platform;

import com.elroro.flutter_base.drama.DramaPlayerActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.InsertAdTracker;

public final class EpisodeAdCallback extends InsertAdTracker {
    /**
     * The creator of this callback shares this flag. The first of close or failure to flip it from
     * false to true plays the episode, so a second event cannot start playback again.
     */
    public final AtomicBoolean done;
    public final DramaPlayerActivity activity;
    public final int episode;

    public EpisodeAdCallback(String adUnitId, AtomicBoolean done, DramaPlayerActivity dramaPlayerActivity, int episode, Map map) {
        super(adUnitId, "insert-4", map);
        this.done = done;
        this.activity = dramaPlayerActivity;
        this.episode = episode;
    }

    @Override
    public final void onAdClosed() {
        reportClose();
        if (this.done.compareAndSet(false, true)) {
            this.activity.playEpisode(this.episode);
        }
    }

    @Override
    public final void onAdFailed(boolean loadFailed) {
        reportFail();
        if (this.done.compareAndSet(false, true)) {
            this.activity.playEpisode(this.episode);
        }
    }
}
