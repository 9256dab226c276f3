// Stand-in for the GDT/Tencent ad SDK (ad services are not rebuilt): loads self-render native ads on the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.GdtAds;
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
            for (int i = 0; i < Math.max(1, count); i++) ads.add(new Data(GdtAds.extraInfo(posId)));
            listener.onADLoaded(ads);
        }, 0);
    }

    /** No video or app download here, so their controls do nothing; destroy and negative feedback end the ad. */
    static final class Data implements NativeUnifiedADData {
        private final Map<String, Object> extraInfo;
        private boolean ended;

        Data(Map<String, Object> extraInfo) {
            this.extraInfo = extraInfo;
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
