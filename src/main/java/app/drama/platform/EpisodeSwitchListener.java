/*
 * Handles a click that switches the player to another episode. It dismisses the dialog and then
 * either plays the episode directly or shows an interstitial first, letting EpisodeAdCallback play
 * the episode when the ad closes or fails. The interstitial path is taken only when ads are
 * enabled and the insert-4 ad unit id in the GroMore config is not blank.
 */
package app.drama.platform;

import android.app.Dialog;
import android.view.View;

import com.elroro.flutter_base.drama.DramaPlayerActivity;
import com.elroro.flutter_base.plugins.models.GroMoreConfig;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.AdLoader;
import app.settings.AdConfig;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class EpisodeSwitchListener implements View.OnClickListener {
    public final Dialog dialog;
    public final DramaPlayerActivity activity;
    public final int episode;

    public EpisodeSwitchListener(Dialog dialog, DramaPlayerActivity dramaPlayerActivity, int episode) {
        this.dialog = dialog;
        this.activity = dramaPlayerActivity;
        this.episode = episode;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        GroMoreConfig config = AdConfig.groMoreConfig;
        Map<String, String> adUnitConfig;
        String configured;
        if (config != null && (adUnitConfig = config.getAdUnitConfig()) != null) {
            configured = adUnitConfig.get("insert-4");
        } else {
            configured = null;
        }
        // A missing config, a missing unit map or a missing insert-4 entry each become an empty
        // id. isBlank rejects that id below, so the episode plays with no ad.
        String adUnitId = configured == null ? "" : configured;
        boolean enabled = AdConfig.isAdEnabled();
        DramaPlayerActivity activity = this.activity;
        int episode = this.episode;
        // show an interstitial first when one is configured, then switch the episode
        if (enabled && !StringsKt.isBlank(adUnitId)) {
            // A new flag is made for each click, so each switch gets exactly one playback.
            AtomicBoolean done = new AtomicBoolean(false);
            String userToken = AdConfig.getUserToken();
            Pair[] pairs = new Pair[3];
            String dramaId = String.valueOf(activity.dramaId);
            pairs[0] = new Pair<>("dramaId", dramaId);
            String episodeValue = String.valueOf(episode);
            pairs[1] = new Pair<>("episode", episodeValue);
            pairs[2] = new Pair<>("scene", "episode_switch");
            // Extra parameters for the ad tracker: the drama id, the target episode and the
            // episode_switch scene.
            Map map = MapsKt.mapOf(pairs);
            AdLoader.INSTANCE.loadInterstitialAd(userToken, activity, adUnitId, new EpisodeAdCallback(adUnitId, done, activity, episode, map));
            return;
        }
        activity.playEpisode(episode);
    }
}
