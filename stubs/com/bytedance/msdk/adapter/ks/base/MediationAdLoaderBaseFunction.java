// Stand-in for the mediation SDK's Kuaishou adapter API (ad services are not rebuilt): base of an ad-network loader: keeps the slot it loads for and records what the adapter reports; each ad the adapter makes gets its own mediation-side ad (GMAd), which records the events sent to it and keeps the adapter object handed to it.
package com.bytedance.msdk.adapter.ks.base;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public abstract class MediationAdLoaderBaseFunction {
    public static final int BIDDING_CLIENT = 1;

    /** Set by whoever starts the load. */
    public MediationAdSlotValueSet adSlot;
    public int biddingType;

    /** The mediation-side ad: the values the adapter sent to it, in order, and the adapter it was handed. */
    public static final class GMAd implements Function<SparseArray<Object>, Object> {
        public final List<SparseArray<Object>> events = Collections.synchronizedList(new ArrayList<>());
        public volatile Object adapter;

        @Override
        public Object apply(SparseArray<Object> values) {
            events.add(values);
            Object code = values.get(MediationBaseAdBridge.KEY_CODE);
            if (code instanceof Integer && (Integer) code == MediationBaseAdBridge.EVENT_ADAPTER) adapter = values.get(MediationBaseAdBridge.KEY_ADAPTER);
            return null;
        }
    }

    /** The outcome: the ads (or the one ad and its mediation function), or the error. */
    public volatile List<Object> loadedAds;
    public volatile Object loadedGMAd;
    public volatile int errorCode;
    public volatile String errorMessage;

    public String getAdnId() {
        return adSlot != null ? adSlot.getADNId() : null;
    }

    public boolean isClientBidding() {
        return biddingType == BIDDING_CLIENT;
    }

    public Function<SparseArray<Object>, Object> getGMBridge() {
        return new GMAd();
    }

    public void notifyAdSuccess(List<Object> ads) {
        loadedAds = new ArrayList<>(ads);
    }

    public void notifyAdSuccess(Function<SparseArray<Object>, Object> ad, Function<SparseArray<Object>, Object> gmAd) {
        loadedGMAd = gmAd;
        loadedAds = Collections.singletonList(ad);
    }

    public void notifyAdFailed(int code, String message) {
        errorCode = code;
        errorMessage = message;
    }
}
