// Stand-in for the Pangle/GroMore ad SDK (ad services are not rebuilt): a splash ad shown as a text view that closes on a click or after 3 s.
package com.bytedance.sdk.openadsdk;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationManager;

public class CSJSplashAd {
    /** Close types passed to onSplashAdClose. */
    public static final int CLOSE_COUNT_DOWN_OVER = 2;
    public static final int CLOSE_CLICK = 3;
    static final long SHOW_MS = 3000;

    private final AdSlot slot;
    private final MediationManager mediationManager;
    private SplashAdListener listener;
    private TextView view;
    private boolean destroyed;
    private boolean closed;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(AdSlot slot) {
        this.slot = slot;
        this.mediationManager = new MediationManager(slot.getCodeId(), false, () -> destroyed = true);
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** Shows once, unless destroyed: a click on the view, or the end of SHOW_MS, closes it. */
    public void showSplashView(ViewGroup container) {
        if (destroyed || view != null) return;
        view = new TextView(container.getContext());
        view.setText(slot.getCodeId());
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            if (closed) return;
            if (listener != null) listener.onSplashAdClick(this);
            close(CLOSE_CLICK);
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onSplashAdShow(this);
        TTAdSdk.postDelayed(() -> close(CLOSE_COUNT_DOWN_OVER), SHOW_MS);
    }

    private void close(int closeType) {
        if (closed) return;
        closed = true;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        if (listener != null) listener.onSplashAdClose(this, closeType);
    }
}
