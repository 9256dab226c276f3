// Stand-in for the GDT/Tencent ad SDK (ad services are not rebuilt): main-thread posting, load checks, request ids, prices and the close button shared by the ads.
package com.qq.e.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class GdtAds {
    public static final int ERROR_NO_POS_ID = 4001;
    public static final long PLAY_MS = 1000;
    private static final AtomicInteger requests = new AtomicInteger();
    /** The ad service's bid (eCPM) per placement id, as the host sets it; a placement without one has -1. */
    public static final Map<String, Integer> PRICES = new ConcurrentHashMap<>();

    private GdtAds() {
    }

    public static void post(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    /** The error a load for this placement id gets, or null. */
    public static AdError check(String posId) {
        return posId == null || posId.isEmpty() ? new AdError(ERROR_NO_POS_ID, "placement id is empty") : null;
    }

    /** Extra info of one loaded ad: a request id made from the placement id and a running count. */
    public static Map<String, Object> extraInfo(String posId) {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", posId + "-" + requests.incrementAndGet());
        return info;
    }

    /** The eCPM an ad loaded for this placement carries. */
    public static int price(String posId) {
        Integer price = posId == null ? null : PRICES.get(posId);
        return price != null ? price : -1;
    }

    /** Adds a "×" to parent that runs onClose. */
    public static void closeButton(ViewGroup parent, Runnable onClose) {
        TextView close = new TextView(parent.getContext());
        close.setText("×");
        close.setOnClickListener(v -> onClose.run());
        parent.addView(close);
    }

    /** Runs onShow once: when view is attached to a window (now, if it already is). */
    public static void whenShown(View view, Runnable onShow) {
        boolean[] shown = {false};
        Runnable once = () -> {
            if (!shown[0]) {
                shown[0] = true;
                onShow.run();
            }
        };
        if (view.isAttachedToWindow()) post(once, 0);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                once.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
