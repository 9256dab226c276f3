package ads.bridge;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.KsAdapterConfiguration;
import com.bytedance.msdk.adapter.ks.base.config.MediationInitConfig;
import com.kwad.sdk.api.KsCustomController;

/**
 * Kuaishou init for the mediation's adapter: keeps the privacy settings (deviceInfo), gives the
 * SDK a custom controller that answers from them, and runs SdkInitTask on its own thread.
 */
public final class KsAdContext {
    public MediationInitConfig deviceInfo;
    public KsCustomController customController;

    public void init(Context context, KsAdapterConfiguration adapterConfig, MediationInitConfig initConfig) {
        deviceInfo = initConfig;
        customController = new KsCustomControllerImpl(this);
        new Thread(new SdkInitTask(this, context, initConfig.getAppId(), initConfig.getAppName(), adapterConfig, initConfig)).start();
    }
}
