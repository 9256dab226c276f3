// Stand-in for the GDT/Tencent ad SDK (ad services are not rebuilt): one express ad, a text view with the placement id and a "×" that closes it; rendered, it reports exposure and plays its video for 1 s to the media listener.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.GdtAds;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private final int ecpm;
    private NativeExpressMediaListener mediaListener;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        this.ecpm = GdtAds.price(posId);
        LinearLayout row = new LinearLayout(context);
        TextView text = new TextView(context);
        text.setText(posId);
        text.setGravity(Gravity.CENTER);
        row.addView(text);
        GdtAds.closeButton(row, () -> listener.onADClosed(this));
        addView(row);
        setLayoutParams(new ViewGroup.LayoutParams(
                size.width == ADSize.FULL_WIDTH ? ViewGroup.LayoutParams.MATCH_PARENT : size.width,
                size.height == ADSize.AUTO_HEIGHT ? ViewGroup.LayoutParams.WRAP_CONTENT : size.height));
        setOnClickListener(v -> listener.onADClicked(this));
    }

    public int getECPM() {
        return ecpm;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** On the main thread: render success, then exposure and the video's start; PLAY_MS later its completion. */
    public void render() {
        GdtAds.post(() -> {
            if (destroyed) return;
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
            if (mediaListener == null) return;
            mediaListener.onVideoStart(this);
            GdtAds.post(() -> {
                if (!destroyed) mediaListener.onVideoComplete(this);
            }, GdtAds.PLAY_MS);
        }, 0);
    }

    public void destroy() {
        destroyed = true;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }
}
