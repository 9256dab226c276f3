// Stand-in for the GDT/Tencent ad SDK (ad services are not rebuilt): loads self-render native ads on the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.GdtAds;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;
    private int minVideoDuration;
    private int maxVideoDuration;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMinVideoDuration(int seconds) {
        this.minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        this.maxVideoDuration = seconds;
    }

    /** Answers with count ads (at least one), or onNoAD for an empty placement id. */
    public void loadData(int count) {
        GdtAds.post(() -> {
            AdError error = GdtAds.check(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) ads.add(new Data(GdtAds.extraInfo(posId), GdtAds.price(posId)));
            listener.onADLoaded(ads);
        }, 0);
    }

    /**
     * Bound to a container, the ad reports exposure when the container is shown and a click on a
     * tap on a click view; bound to a media view, its video starts and completes PLAY_MS later. No
     * app download here, and resume and pause do nothing; destroy and negative feedback end the ad.
     */
    static final class Data implements NativeUnifiedADData {
        private final Map<String, Object> extraInfo;
        private final int ecpm;
        private NativeADEventListener listener;
        private boolean ended;

        Data(Map<String, Object> extraInfo, int ecpm) {
            this.extraInfo = extraInfo;
            this.ecpm = ecpm;
        }

        @Override
        public int getECPM() {
            return ecpm;
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
            GdtAds.whenShown(container, () -> {
                if (listener != null && !ended) listener.onADExposed();
            });
            if (clickViews == null) return;
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (listener != null && !ended) listener.onADClicked();
                });
            }
        }

        @Override
        public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener mediaListener) {
            GdtAds.post(() -> {
                mediaListener.onVideoStart();
                GdtAds.post(() -> {
                    if (!ended) mediaListener.onVideoCompleted();
                }, GdtAds.PLAY_MS);
            }, 0);
        }

        @Override
        public boolean isValid() {
            return !ended;
        }

        @Override
        public Map<String, Object> getExtraInfo() {
            return extraInfo;
        }

        @Override
        public void resume() {
        }

        @Override
        public void pauseVideo() {
        }

        @Override
        public void destroy() {
            ended = true;
        }

        @Override
        public void pauseAppDownload() {
        }

        @Override
        public void resumeAppDownload() {
        }

        @Override
        public void sendWinNotification(int price) {
            extraInfo.put("win_price", price);
        }

        @Override
        public void negativeFeedback() {
            ended = true;
        }
    }
}
