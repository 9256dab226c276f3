/*
 * Reads the "llsid" entry from the media extra info of the ad held by an InterstitialLoadCallback
 * and returns it as a string, or null when the ad or entry is absent or the lookup throws.
 */
package ads.bridge;

import com.kwad.sdk.api.BaseKSAd;

import java.util.concurrent.Callable;

public final class DrawLlsidCallable implements Callable {
  public final InterstitialLoadCallback drawAd;

  public DrawLlsidCallable(InterstitialLoadCallback callback) { this.drawAd = callback; }

  @Override
  public Object call() {
    InterstitialLoadCallback callback = this.drawAd;
    try {
      BaseKSAd ksAd = callback.ksAd;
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
