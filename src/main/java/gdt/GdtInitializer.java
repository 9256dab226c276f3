package gdt;

import android.content.Context;

import com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration;
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;
import com.qq.e.comm.managers.GDTAdSdk;

/** Starts the GDT SDK for the mediation's GDT adapter and reports the outcome to the adapter. */
public final class GdtInitializer {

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
