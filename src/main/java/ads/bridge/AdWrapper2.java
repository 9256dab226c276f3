package ads.bridge;

import com.kwad.sdk.api.BaseKSAd;

/** Holds a loaded Kuaishou ad for the llsid reader. */
public final class AdWrapper2 {
    public BaseKSAd ad;
}
