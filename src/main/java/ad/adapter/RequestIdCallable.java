/*
 * Reads the "request_id" entry from the holder's ad extra info and returns it as a string, or null
 * when the ad or entry is absent.
 */
package ad.adapter;

import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public final class RequestIdCallable implements Callable {
    public final NativeAdHolder holder;

    public RequestIdCallable(NativeAdHolder nativeAdHolder) {
        this.holder = nativeAdHolder;
    }

    @Override
    public final Object call() {
        NativeAdHolder nativeAdHolder = this.holder;
        try {
            LiteAbstractAD liteAbstractAD = nativeAdHolder.ad;
            if (liteAbstractAD != null) {
                Object obj = liteAbstractAD.getExtraInfo().get("request_id");
                if (obj != null) {
                    return obj.toString();
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
