/*
 * Carries a rendered width and height from a render callback to the drama overlay. Only the height
 * reaches the adjustment step; the width appears only in the log line.
 */
package app.drama.platform;

import app.ads.DramaOverlayView;
import app.common.AppInfo;
import com.elroro.flutter_base.drama.DramaPlayerActivity;

/**
 * Logs the rendered size, then schedules AdHeightAdjuster on the overlay view.
 */
public final class RenderSuccessRunnable implements Runnable {
    public final float width;
    public final float height;
    public final DramaOverlayView view;
    public final DramaPlayerActivity activity;

    public RenderSuccessRunnable(float width, float height, DramaOverlayView dramaOverlayView, DramaPlayerActivity dramaPlayerActivity) {
        this.width = width;
        this.height = height;
        this.view = dramaOverlayView;
        this.activity = dramaPlayerActivity;
    }

    @Override
    public final void run() {
        float width = this.width;
        float height = this.height;
        AppInfo.log("\u4fe1\u606f\u6d41\u5e7f\u544a onRenderSuccess \u56de\u8c03: width=" + width + ", height=" + height);
        DramaOverlayView view = this.view;
        DramaPlayerActivity activity = this.activity;
        // postDelayed queues the adjuster on the view's UI thread to run after at least 100 ms,
        // and it receives the overlay, the rendered height and the activity.
        view.postDelayed(new AdHeightAdjuster(view, height, activity), 100L);
    }
}
