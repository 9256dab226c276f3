/*
 * Returns the "llsid" entry from the held ad's media extra info as a string. It returns null when
 * the ad is absent or the entry is missing, and also when any step throws, such as a null map
 * making get() fail.
 */
package ads.bridge;

import com.kwad.sdk.api.BaseKSAd;

import java.util.concurrent.Callable;

/**
 * 广告llsid提取器
 */
public final class LlsidFetcher implements Callable<Object> {
    public final FeedAdHolder holder;

    public LlsidFetcher(FeedAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        try {
            BaseKSAd ksAdBase = holder.ksAd;
            if (ksAdBase == null)
                return null;
            Object llsid = ksAdBase.getMediaExtraInfo().get("llsid");
            if (llsid != null)
                return llsid.toString();
        } catch (Throwable ignored) {
        }
        return null;
    }
}
