/*
 * Relays a feed ad's render result to the adapter's nativeAd. A failure passes its code and
 * message on unchanged. A success first fetches the feed view, using the stored context or, if
 * that reference is cleared, the rendered view's context.
 */
package ads.bridge;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;

public final class FeedRenderListener implements KsFeedAd.AdRenderListener {

  public final FeedAdAdapter holder;

  public FeedRenderListener(FeedAdAdapter feedAdAdapter) { this.holder = feedAdAdapter; }

  @Override
  public final void onAdRenderFailed(int code, String message) {
    this.holder.video.nativeAd.notifyAdFailed(code, message);
  }

  @Override
  public final void onAdRenderSuccess(View view) {
    FeedAdAdapter feedAdAdapter = this.holder;
    Context context = feedAdAdapter.video.contextRef.get();
    if (context == null && view != null)
      context = view.getContext();
    // If no context can be found, feedView keeps its previous value, but success is still reported
    // below.
    if (feedAdAdapter.ksFeedAd != null && context != null)
      feedAdAdapter.feedView = feedAdAdapter.ksFeedAd.getFeedView(context);
    feedAdAdapter.video.nativeAd.notifyAdSuccess(feedAdAdapter, feedAdAdapter.mGMAd);
  }
}
