/*
 * Starts a native ad request against the Tencent ads SDK for a mediation slot, choosing one of
 * three paths. Express slots with server bidding pass the loader's adm string, plain express slots
 * omit it, and non-express slots use the unified native ad. Each path builds its ad object from
 * the application context and applies the slot's video duration limits. It then requests the
 * slot's ad count. Express results go to the shared listener field, while each unified load
 * creates its own listener bound to this loader.
 */
package ad.adapter;

import android.content.Context;

import com.bytedance.msdk.adapter.gdt.GdtDrawLoader;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.util.HashMap;

public final class NativeAdLoader {
    /**
     * Static, so it is shared by every loader instance in the process.
     */
    public static final HashMap adCache = new HashMap();
    public boolean loading;
    /**
     * Built with this loader so express-ad callbacks can reach back to it; one listener serves
     * every express load made by this instance.
     */
    public final NativeAdListener listener = new NativeAdListener(this);
    public final GdtDrawLoader loader;

    public NativeAdLoader(GdtDrawLoader gdtDrawLoader) {
        this.loader = gdtDrawLoader;
    }

    public final void loadAd(Context context, MediationAdSlotValueSet mediationAdSlotValueSet) {
        ADSize aDSize;
        NativeAdListener nativeAdListener = this.listener;
        MediationAdLoaderBaseFunction mediationAdLoaderBaseFunction = this.loader;
        // Express slots split on server bidding. The only difference is that the bidding
        // constructor also receives the adm string from the loader.
        if (mediationAdSlotValueSet.isExpress()) {
            Context applicationContext = context.getApplicationContext();
            if (mediationAdLoaderBaseFunction.isServerBidding()) {
                float expressWidth = mediationAdSlotValueSet.getExpressWidth();
                // The size starts as (-1, -2) and is replaced only for a positive express width. A
                // width of 320.7 becomes ADSize(320, -2), since the cast truncates.
                ADSize aDSize2 = new ADSize(-1, -2);
                if (expressWidth > 0.0f) {
                    aDSize2 = new ADSize((int) mediationAdSlotValueSet.getExpressWidth(), -2);
                }
                aDSize = aDSize2;
                String adnId = mediationAdSlotValueSet.getADNId();
                String adm = mediationAdLoaderBaseFunction.getAdm();
                NativeExpressAD nativeExpressAD = new NativeExpressAD(applicationContext, aDSize, adnId, nativeAdListener, adm);
                int gdtMaxVideoDuration = mediationAdSlotValueSet.getGdtMaxVideoDuration();
                int gdtMinVideoDuration = mediationAdSlotValueSet.getGdtMinVideoDuration();
                // Each duration limit is applied only when positive, so zero or negative leaves
                // that bound unset here.
                if (gdtMinVideoDuration > 0) {
                    nativeExpressAD.setMinVideoDuration(gdtMinVideoDuration);
                }
                if (gdtMaxVideoDuration > 0) {
                    nativeExpressAD.setMaxVideoDuration(gdtMaxVideoDuration);
                }
                Object gdtVideoOption = mediationAdSlotValueSet.getGdtVideoOption();
                // A slot value that is not a VideoOption, including null, is replaced by an option
                // built from a default builder.
                if (gdtVideoOption instanceof VideoOption) {
                    nativeExpressAD.setVideoOption((VideoOption) gdtVideoOption);
                } else {
                    nativeExpressAD.setVideoOption(new VideoOption.Builder().build());
                }
                // The listener receives the results; this method returns before any ad loads.
                nativeExpressAD.loadAD(mediationAdSlotValueSet.getAdCount());
                return;
            }
            ADSize aDSize3 = new ADSize(-1, -2);
            if (mediationAdSlotValueSet.getExpressWidth() > 0.0f) {
                aDSize3 = new ADSize((int) mediationAdSlotValueSet.getExpressWidth(), -2);
            }
            NativeExpressAD nativeExpressAD2 = new NativeExpressAD(applicationContext, aDSize3, mediationAdSlotValueSet.getADNId(), nativeAdListener);
            int gdtMaxVideoDuration = mediationAdSlotValueSet.getGdtMaxVideoDuration();
            int gdtMinVideoDuration = mediationAdSlotValueSet.getGdtMinVideoDuration();
            if (gdtMinVideoDuration > 0) {
                nativeExpressAD2.setMinVideoDuration(gdtMinVideoDuration);
            }
            if (gdtMaxVideoDuration > 0) {
                nativeExpressAD2.setMaxVideoDuration(gdtMaxVideoDuration);
            }
            Object gdtVideoOption2 = mediationAdSlotValueSet.getGdtVideoOption();
            if (gdtVideoOption2 instanceof VideoOption) {
                nativeExpressAD2.setVideoOption((VideoOption) gdtVideoOption2);
            } else {
                nativeExpressAD2.setVideoOption(new VideoOption.Builder().build());
            }
            nativeExpressAD2.loadAD(mediationAdSlotValueSet.getAdCount());
            return;
        }
        Context applicationContext2 = context.getApplicationContext();
        // The unified path sets no video option and no size. Its listener gets the application
        // context, the slot and this loader, so results can be tied back to the request.
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(applicationContext2, mediationAdSlotValueSet.getADNId(), new UnifiedAdListener(applicationContext2, mediationAdSlotValueSet, this));
        int gdtMaxVideoDuration = mediationAdSlotValueSet.getGdtMaxVideoDuration();
        int gdtMinVideoDuration = mediationAdSlotValueSet.getGdtMinVideoDuration();
        if (gdtMinVideoDuration > 0) {
            nativeUnifiedAD.setMinVideoDuration(gdtMinVideoDuration);
        }
        if (gdtMaxVideoDuration > 0) {
            nativeUnifiedAD.setMaxVideoDuration(gdtMaxVideoDuration);
        }
        nativeUnifiedAD.loadData(mediationAdSlotValueSet.getAdCount());
    }
}
