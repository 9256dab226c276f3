/*
 * Returns the "llsid" media extra value of a FeedAdAdapter's feed ad as a string, or null when the
 * ad or entry is missing. Any exception from the lookup is swallowed.
 */
package ads.bridge;

import com.kwad.sdk.api.BaseKSAd;

import java.util.concurrent.Callable;

public final class NativeLlsidCallable implements Callable {
  public final FeedAdAdapter nativeHolder;

  public NativeLlsidCallable(FeedAdAdapter feedAdAdapter) { this.nativeHolder = feedAdAdapter; }

  @Override
  public Object call() {
    FeedAdAdapter feedAdAdapter = this.nativeHolder;
    try {
      BaseKSAd ksAd = feedAdAdapter.ksFeedAd;
      if (ksAd != null) {
        Object object = ksAd.getMediaExtraInfo().get("llsid");
        if (object != null) {
          return object.toString();
        }
      }
    } catch (Throwable throwable) {}
    return null;
  }
}
