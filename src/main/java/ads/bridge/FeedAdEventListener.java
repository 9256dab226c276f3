/*
 * Forwards click, show and dislike events from a feed ad's interaction listener to the adapter's
 * mGMAd object. Each event builds a fresh SparseArray, passes it through a_2.k with its own code
 * (1009 click, 1008 show, 1014 dislike) and then hands it to mGMAd.apply. The two download-dialog
 * callbacks do nothing.
 */
package ads.bridge;

import android.util.SparseArray;

import com.kwad.sdk.api.KsFeedAd;
import com.ss.ttvideoengine.a_2;

public final class FeedAdEventListener implements KsFeedAd.AdInteractionListener {

  public final FeedAdAdapter bridge;

  public FeedAdEventListener(FeedAdAdapter feedAdAdapter) {
    this.bridge = feedAdAdapter;
  }

  @Override
  public final void onAdClicked() {
    FeedAdAdapter feedAdAdapter = this.bridge;
    // mGMAd is read from the adapter when the event arrives, so events that come before it is set
    // are dropped.
    if (feedAdAdapter.mGMAd != null) {
      SparseArray<Object> sparseArray = new SparseArray<>();
      a_2.k(1009, sparseArray, -99999987, -99999985, Void.class);
      feedAdAdapter.mGMAd.apply(sparseArray);
    }
  }

  @Override
  public final void onAdShow() {
    FeedAdAdapter feedAdAdapter = this.bridge;
    if (feedAdAdapter.mGMAd != null) {
      SparseArray<Object> sparseArray = new SparseArray<>();
      a_2.k(1008, sparseArray, -99999987, -99999985, Void.class);
      feedAdAdapter.mGMAd.apply(sparseArray);
    }
  }

  @Override
  public final void onDislikeClicked() {
    FeedAdAdapter feedAdAdapter = this.bridge;
    if (feedAdAdapter.mGMAd != null) {
      SparseArray<Object> sparseArray = new SparseArray<>();
      a_2.k(1014, sparseArray, -99999987, -99999985, Void.class);
      feedAdAdapter.mGMAd.apply(sparseArray);
    }
  }

  @Override
  public final void onDownloadTipsDialogDismiss() {}

  @Override
  public final void onDownloadTipsDialogShow() {}
}
