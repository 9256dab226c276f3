// Stand-in for the mediation SDK's GDT adapter API (ad services are not rebuilt): the GDT draw loader.
package com.bytedance.msdk.adapter.gdt;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;

public class GdtDrawLoader extends MediationAdLoaderBaseFunction {
}
