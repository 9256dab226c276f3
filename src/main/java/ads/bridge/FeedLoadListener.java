package ads.bridge;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

/** Feed (list) load callback; handles the first non-null ad only. */
public final class FeedLoadListener implements KsLoadManager.FeedAdListener {

    public final AdLoadRequest request;

    public FeedLoadListener(AdLoadRequest request) {
        this.request = request;
    }

    @Override
    public final void onError(int code, String msg) {
        request.loadFunction.notifyAdFailed(code, msg);
    }

    @Override
    public final void onFeedAdLoad(List ads) {
        AdLoadRequest request = this.request;
        if (ads == null || ads.isEmpty()) {
            request.loadFunction.notifyAdFailed(80001, "load\u6210\u529f\uff0clist\u4e3a\u7a7a");
            return;
        }
        // Only the first non-null ad is wrapped; the return after it drops any later ads.
        for (KsFeedAd ks : (List<KsFeedAd>) ads) {
            if (ks == null) continue;
            FeedAdAdapter adapter = new FeedAdAdapter(request, ks, request.adSlot, request.slotId);
            // With notifyFirst set, the result is posted to the main looper through
            // FeedAdLoadRunnable. Otherwise the adapter loads on this thread.
            if (request.notifyFirst) {
                ThreadUtils.postToMain(new FeedAdLoadRunnable(adapter, 1));
            } else {
                adapter.load();
            }
            return;
        }
    }
}
