// Stand-in for the mediation SDK's GDT adapter API (ad services are not rebuilt): the app's init settings for the ad network.
package com.bytedance.msdk.adapter.gdt.base.config;

public class MediationInitConfig {
    public String appId;

    public String getAppId() { return appId; }
}
