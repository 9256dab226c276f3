// Stand-in for the GDT/Tencent ad SDK (ad services are not rebuilt): the banner view. loadAD answers on the main thread (an empty placement id fails) with the placement's price; the banner then reports exposure when attached, a click on a tap on its text and close on "×".
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.GdtAds;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    public final String posId;
    public final UnifiedBannerADListener listener;
    public int ecpm = -1;
    public String ecpmLevel;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GdtAds.post(() -> {
            AdError error = GdtAds.check(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            ecpm = GdtAds.price(posId);
            LinearLayout row = new LinearLayout(getContext());
            TextView text = new TextView(getContext());
            text.setText(posId);
            text.setOnClickListener(v -> listener.onADClicked());
            row.addView(text);
            GdtAds.closeButton(row, () -> {
                if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
                listener.onADClosed();
            });
            addView(row);
            GdtAds.whenShown(this, listener::onADExposure);
            listener.onADReceive();
        }, 0);
    }

    public int getECPM() {
        return ecpm;
    }

    public String getECPMLevel() {
        return ecpmLevel;
    }
}
