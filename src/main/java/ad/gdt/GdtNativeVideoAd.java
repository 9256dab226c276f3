package ad.gdt;

import gdt.GdtNativeAd;

/** A GDT native video ad of the mediation adapter (video events go to bridge too). */
public class GdtNativeVideoAd extends GdtNativeAd {
}
