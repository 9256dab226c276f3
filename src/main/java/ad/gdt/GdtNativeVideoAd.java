package ad.gdt;

/** A GDT native video ad of the mediation adapter (video events go to eventBridge too). */
public class GdtNativeVideoAd extends GdtNativeAd {
}
