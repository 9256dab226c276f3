// Stand-in for the GDT/Tencent ad SDK (ad services are not rebuilt): loads express native ads on the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.GdtAds;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Instead of requesting ads, loadAD posts to the main thread, answers onNoAD when GdtAds.check
 * rejects the placement id, else builds max(1, count) local views (count 0 still gives one);
 * duration and video options are kept but never read.
 */
public class NativeExpressAD {
    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;
    private final String adm;
    private int minVideoDuration;
    private int maxVideoDuration;
    private VideoOption videoOption;

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);
    }

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this(context, size, posId, listener, null);
    }

    /** adm: the server-bidding ad markup; not used here. */
    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener, String adm) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
        this.adm = adm;
    }

    public void setMinVideoDuration(int seconds) {
        this.minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        this.maxVideoDuration = seconds;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    /** Answers with count views (at least one) of the requested size, or onNoAD for an empty placement id. */
    public void loadAD(int count) {
        GdtAds.post(() -> {
            AdError error = GdtAds.check(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) views.add(new NativeExpressADView(context, size, posId, listener));
            listener.onADLoaded(views);
        }, 0);
    }
}
