/*
 * Returns the ad SDK's version string as a Callable result, or "0.0" when the lookup throws.
 */
package ads.bridge;

import com.kwad.sdk.api.KsAdSDK;

import java.util.concurrent.Callable;

/** Reads KsAdSDK.getSDKVersion(), falling back to "0.0" on failure. */
public final class SdkVersionCallable implements Callable {

    @Override
    public Object call() {
        try {
            return KsAdSDK.getSDKVersion();
        } catch (Throwable t) {
            return "0.0";
        }
    }
}
