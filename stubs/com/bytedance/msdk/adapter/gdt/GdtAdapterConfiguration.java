// Stand-in for the mediation SDK's GDT adapter API (ad services are not rebuilt): the GDT adapter's configuration object (the project only passes it along).
package com.bytedance.msdk.adapter.gdt;

public class GdtAdapterConfiguration {
}
