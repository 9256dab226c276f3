/*
 * Reports the holder's ad as a status code when called: 2 if the ad exists and isValid() is true,
 * 4 otherwise.
 */
package ad.adapter;

import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public final class AdValidityCallable implements Callable {
    public final NativeAdHolder holder;

    public AdValidityCallable(NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        NativeAdHolder owner = holder;
        LiteAbstractAD ad = owner.ad;
        return (ad != null && ad.isValid()) ? 2 : 4;
    }
}
