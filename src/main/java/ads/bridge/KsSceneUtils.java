package ads.bridge;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsScene;

/**
 * Puts the slot's request values into a Kuaishou scene. The loaders call it under three names;
 * the ad type says which values apply.
 */
public final class KsSceneUtils {

    private KsSceneUtils() {
    }

    public static void applyConfig(KsScene.Builder builder, MediationAdSlotValueSet slot, String adType) {
        apply(builder, slot, adType);
    }

    public static void applySlotConfig(KsScene.Builder builder, MediationAdSlotValueSet slot, String adType) {
        apply(builder, slot, adType);
    }

    public static void configure(KsScene.Builder builder, MediationAdSlotValueSet slot, String adType) {
        apply(builder, slot, adType);
    }

    /**
     * Ad count (at least 1) for every type; the slot's width and height, where set, for every type
     * but INTERSTITIAL, which always fills the screen. Loaders that size the scene themselves do so
     * after this call, so their values win.
     */
    private static void apply(KsScene.Builder builder, MediationAdSlotValueSet slot, String adType) {
        if (builder == null || slot == null) return;
        builder.adNum(Math.max(1, slot.getAdCount()));
        if ("INTERSTITIAL".equals(adType)) return;
        if (slot.getWidth() > 0) builder.width(slot.getWidth());
        if (slot.getHeight() > 0) builder.height(slot.getHeight());
    }
}
