package gdt;

import android.content.Context;

import ad.adapter.MediationInitializer;

import com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration;
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;
import com.qq.e.comm.managers.GDTAdSdk;

/**
 * Starts the GDT SDK for the mediation's GDT adapter and reports the outcome to the adapter: through
 * init (WebBridgeTask kind 1), or as the adapter's MediationInitializer (GenericTask 11) with the
 * context and configuration it was made with.
 */
public final class GdtInitializer implements MediationInitializer {
    public Context context;
    public GdtAdapterConfiguration configuration;

    public GdtInitializer() {
    }

    public GdtInitializer(Context context, GdtAdapterConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    @Override
    public void initialize(MediationInitConfig config) {
        init(context, configuration, config);
    }

    /** An init without an app id, or one that throws, is reported as failed. */
    public void init(Context context, GdtAdapterConfiguration config, MediationInitConfig initConfig) {
        String appId = initConfig != null ? initConfig.getAppId() : null;
        if (context == null || appId == null || appId.isEmpty()) {
            config.notifyFail("gdt init fail: no context or app id");
            return;
        }
        try {
            GDTAdSdk.init(context, appId);
            config.setInitSuccess(true);
            config.notifySuccess();
        } catch (Throwable t) {
            t.printStackTrace();
            config.notifyFail("gdt init fail: " + t);
        }
    }
}
