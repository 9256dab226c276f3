// Stand-in for the mediation SDK's Kuaishou adapter API (ad services are not rebuilt): base of an ad-network loader: keeps the slot it loads for and records what the adapter reports; each ad the adapter makes gets its own mediation-side ad function, which records the events sent to it.
package com.bytedance.msdk.adapter.ks.base;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public abstract class MediationAdLoaderBaseFunction {
    public static final int BIDDING_CLIENT = 1;

    /** Set by whoever starts the load. */
    public MediationAdSlotValueSet adSlot;
    public int biddingType;

    /** One list per getGMBridge() call: the values the adapter sent to that ad, in order. */
    public final List<List<SparseArray<Object>>> gmAdEvents = Collections.synchronizedList(new ArrayList<>());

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
        List<SparseArray<Object>> events = Collections.synchronizedList(new ArrayList<>());
        gmAdEvents.add(events);
        return values -> {
            events.add(values);
            return null;
        };
    }

    public void notifyAdSuccess(List<Object> ads) {
        loadedAds = new ArrayList<>(ads);
    }

    public void notifyAdSuccess(Object ad, Object gmAd) {
        loadedGMAd = gmAd;
        loadedAds = Collections.singletonList(ad);
    }

    public void notifyAdFailed(int code, String message) {
        errorCode = code;
        errorMessage = message;
    }
}
