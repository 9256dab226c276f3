/*
 * Returns the "llsid" value from the media extra info of a DrawAdWrapper's ad as a string, or null
 * if the ad or entry is missing or the lookup throws.
 */
package ads.bridge;

import com.kwad.sdk.api.BaseKSAd;

import java.util.concurrent.Callable;

public final class FeedLlsidCallable implements Callable {
  public final DrawAdWrapper ad;

  public FeedLlsidCallable(DrawAdWrapper drawAdWrapper) { this.ad = drawAdWrapper; }

  @Override
  public Object call() {
    DrawAdWrapper drawAdWrapper = this.ad;
    try {
      BaseKSAd ksAd = drawAdWrapper.drawAd;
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
