/*
 * Installed as a draw ad's listener, it turns each SDK callback into one notify call on its
 * DrawAdWrapper; pause and resume send nothing.
 */
package ads.bridge;

import com.kwad.sdk.api.KsDrawAd;

/** Forwards a draw ad's show, click and video events to its wrapper. */
public final class InteractionListener implements KsDrawAd.AdInteractionListener {
    public final DrawAdWrapper wrapper;

    public InteractionListener(DrawAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdClicked() {
        wrapper.notifyOnClickAd();
    }

    @Override
    public void onAdShow() {
        wrapper.notifyOnShowAd();
    }

    @Override
    public void onVideoPlayEnd() {
        wrapper.notifyOnVideoComplete();
    }

    @Override
    public void onVideoPlayError() {
        // The SDK callback carries no error detail, so the wrapper always gets code -1 and this
        // fixed message.
        wrapper.notifyOnVideoError(-1, "draw video play error");
    }

    @Override
    public void onVideoPlayPause() {
    }

    @Override
    public void onVideoPlayResume() {
    }

    @Override
    public void onVideoPlayStart() {
        wrapper.notifyOnVideoStart();
    }
}
