/*
 * Installed as the template feed ad's listener, it turns each SDK callback into one notify call on
 * the FeedAdBridge it was built with.
 */
package ads.bridge;

import com.kwad.sdk.api.KsFeedAd;

/** Forwards a template feed ad's show, click and dislike to its bridge. */
public final class FeedInteractionListener implements KsFeedAd.AdInteractionListener {

    public final FeedAdBridge bridge;

    public FeedInteractionListener(FeedAdBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onAdClicked() {
        bridge.notifyOnClickAd();
    }

    @Override
    public void onAdShow() {
        bridge.notifyOnShowAd();
    }

    @Override
    public void onDislikeClicked() {
        bridge.notifyOnDislikeClick();
    }

    /**
     * The download-tips dialog's show and dismiss are not passed on, so the bridge never hears of
     * them.
     */
    @Override
    public void onDownloadTipsDialogDismiss() {
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }
}
