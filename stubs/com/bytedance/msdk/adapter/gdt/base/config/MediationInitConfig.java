// Stand-in for the mediation SDK's GDT adapter API (ad services are not rebuilt): the app's init settings for the ad network (the project only passes it along).
package com.bytedance.msdk.adapter.gdt.base.config;

public class MediationInitConfig {
}
