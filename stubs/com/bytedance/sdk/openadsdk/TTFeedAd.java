// Stand-in for the Pangle/GroMore ad SDK (ad services are not rebuilt): an express feed ad drawn as a text view of the slot's size.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationManager;

public class TTFeedAd {
    public static final int ERROR_NO_SIZE = 40007;

    private final Context context;
    private final AdSlot slot;
    private final MediationManager mediationManager;
    private MediationExpressRenderListener renderListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private Activity activity;
    private TextView view;
    private boolean destroyed;

    TTFeedAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        this.mediationManager = new MediationManager(slot.getCodeId(), true, this::destroy);
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    /** Made on first use with the dislike activity, or else the loader's context; null once destroyed before that. */
    public View getAdView() {
        if (view == null && !destroyed) {
            view = new TextView(activity != null ? activity : context);
            view.setText(slot.getCodeId());
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> {
                if (renderListener != null) renderListener.onAdClick();
            });
            view.setOnLongClickListener(v -> {
                dislike();
                return true;
            });
        }
        return view;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.renderListener = listener;
    }

    /**
     * Renders on the main thread at the slot's accepted image size in pixels; a zero height becomes
     * 9/16 of the width. A zero width fails.
     */
    public void render() {
        TTAdSdk.post(() -> {
            if (destroyed || renderListener == null) return;
            View v = getAdView();
            int width = slot.getImgAcceptedWidth();
            int height = slot.getImgAcceptedHeight() > 0 ? slot.getImgAcceptedHeight() : width * 9 / 16;
            if (width <= 0) {
                renderListener.onRenderFail(v, "image size is 0", ERROR_NO_SIZE);
                return;
            }
            v.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            renderListener.onRenderSuccess(v, width, height, true);
            renderListener.onAdShow();
        });
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.activity = activity;
        this.dislikeCallback = callback;
    }

    /** Host/test hook (also a long click on the ad view): the user picks "dislike" for this ad. */
    public void dislike() {
        if (dislikeCallback != null && !destroyed) dislikeCallback.onSelected(0, "dislike", false);
    }

    public void destroy() {
        destroyed = true;
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
