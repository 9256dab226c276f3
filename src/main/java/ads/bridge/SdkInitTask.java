/*
 * Initializes the ad SDK as a background task: it builds an SdkConfig from the app id, the app
 * name and the context's custom controller, starts the SDK, applies the privacy flags from the
 * mediation init config and reports the outcome to the adapter configuration. Any Throwable along
 * the way becomes a failure notice instead of escaping the thread.
 */
package ads.bridge;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.KsAdapterConfiguration;
import com.bytedance.msdk.adapter.ks.base.config.MediationInitConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

/** Background SDK init runnable. */
public final class SdkInitTask implements Runnable {

    public final KsAdContext adContext;

    public final Context context;

    public final String appId;

    public final String appName;

    public final KsAdapterConfiguration adapterConfig;

    public final MediationInitConfig initConfig;

    public SdkInitTask(KsAdContext adContext, Context context, String appId, String appName,
                KsAdapterConfiguration adapterConfig, MediationInitConfig initConfig) {
        this.adContext  = adContext;
        this.context    = context;
        this.appId      = appId;
        this.appName    = appName;
        this.adapterConfig = adapterConfig;
        this.initConfig = initConfig;
    }

    @Override
    public final void run() {
        Context ctx = context;
        String id = appId;
        String name = appName;
        KsAdapterConfiguration adapter = adapterConfig;
        MediationInitConfig cfg = initConfig;
        try {
            long start = System.currentTimeMillis();
            SdkConfig sdkConfig = new SdkConfig.Builder().appId(id).appName(name).customController(adContext.customController).build();
            KsAdSDK.init(ctx, sdkConfig);
            // start() is called only when the version check for 3.3.61 passes, so the measured
            // init time covers init and, when it runs, start.
            if (SdkVersionUtil.isAtLeast("3.3.61")) {
                KsAdSDK.start();
            }
            long end = System.currentTimeMillis();
            adapter.notifyInitTime(1, start, end);
            // Personal recommendation is enabled exactly when the config does not limit personal
            // ads.
            KsAdSDK.setPersonalRecommend(!cfg.isLimitPersonalAds());
            KsAdSDK.setProgrammaticRecommend(cfg.isProgrammaticRecommend());
            adapter.setInitSuccess(true);
            adapter.notifySuccess();
        } catch (Throwable t) {
            t.printStackTrace();
            adapter.notifyFail("ks init fail in other thread");
        }
    }
}
