/*
 * Reports a GDT self-render load to owner.loader. onADLoaded wraps each non-null
 * NativeUnifiedADData in an AdStateHolder tied to the loader's GM bridge and passes the list to
 * notifyAdSuccess. onNoAD forwards GDT's error code and message to notifyAdFailed.
 */
package ad.adapter;

import android.content.Context;

import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/** Self-render load result: each GDT ad becomes an AdStateHolder with its own mediation function; no ad or an error fails the load. */
public final class UnifiedAdListener implements NativeADUnifiedListener {
    public final Context context;
    public final MediationAdSlotValueSet slot;
    public final NativeAdLoader owner;

    public UnifiedAdListener(Context context, MediationAdSlotValueSet slot, NativeAdLoader owner) {
        this.context = context;
        this.slot = slot;
        this.owner = owner;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        List<Object> ads = new ArrayList<>();
        if (list != null) {
            for (NativeUnifiedADData data : list) {
                if (data != null) ads.add(new AdStateHolder(owner.loader.getGMBridge(), data));
            }
        }
        // A null list, or one holding only null entries, is reported as failure 80001 "no ad",
        // never as an empty success.
        if (ads.isEmpty()) {
            owner.loader.notifyAdFailed(80001, "no ad");
        } else {
            owner.loader.notifyAdSuccess(ads);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        owner.loader.notifyAdFailed(error.getErrorCode(), error.getErrorMsg());
    }
}
