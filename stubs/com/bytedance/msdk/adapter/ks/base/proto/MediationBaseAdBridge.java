// Stand-in for the mediation SDK's Kuaishou adapter API (ad services are not rebuilt): base of the adapter's ad objects: mGMAd is the mediation-side ad that events are sent to. The mediation asks an ad through apply() with these codes of this stand-in's own (the wanted type under KEY_TYPE): CALL_VIEW its view; CALL_SHOW show in the activity under KEY_ACTIVITY; CALL_BIND_VIEWS register the app's views (KEY_ACTIVITY, KEY_CONTAINER, KEY_CLICK_VIEWS, KEY_CREATIVE_VIEWS, KEY_VIEW_BINDER: a function answering the view binder); CALL_VIDEO_WIDTH, CALL_VIDEO_HEIGHT, CALL_VIDEO_URL, CALL_LLSID, CALL_READY_STATUS (2 ready, 4 not); CALL_VIDEO_BRIDGE the Bridge its player reports video start (8165) and end (8168) to. A native ad hands itself to its mediation-side ad with EVENT_ADAPTER (the ad under KEY_ADAPTER).
package com.bytedance.msdk.adapter.ks.base.proto;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

import java.util.function.Function;

public abstract class MediationBaseAdBridge extends AdnAdapterBaseFunction {
    public static final int CALL_VIEW = 8320;
    public static final int CALL_SHOW = 8321;
    public static final int CALL_BIND_VIEWS = 8322;
    public static final int CALL_VIDEO_WIDTH = 8323;
    public static final int CALL_VIDEO_HEIGHT = 8324;
    public static final int CALL_VIDEO_URL = 8325;
    public static final int CALL_LLSID = 8326;
    public static final int CALL_VIDEO_BRIDGE = 8327;
    public static final int CALL_READY_STATUS = 8328;
    public static final int EVENT_ADAPTER = 8329;
    public static final int KEY_ACTIVITY = 8410;
    public static final int KEY_CONTAINER = 8411;
    public static final int KEY_CLICK_VIEWS = 8412;
    public static final int KEY_CREATIVE_VIEWS = 8413;
    public static final int KEY_VIEW_BINDER = 8414;
    public static final int KEY_ADAPTER = 8415;

    public Function<SparseArray<Object>, Object> mGMAd;
    public MediationAdSlotValueSet adSlot;

    public MediationBaseAdBridge() {
    }

    public MediationBaseAdBridge(MediationAdSlotValueSet adSlot, Function<SparseArray<Object>, Object> gmAd) {
        this.adSlot = adSlot;
        this.mGMAd = gmAd;
    }

    public boolean isMuted() {
        return adSlot != null && adSlot.isMuted();
    }
}
