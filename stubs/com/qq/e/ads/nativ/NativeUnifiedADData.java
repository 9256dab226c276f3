// Stand-in for the GDT/Tencent ad SDK (ad services are not rebuilt): one self-render native ad.
package com.qq.e.ads.nativ;

import com.qq.e.comm.pi.LADI;

public interface NativeUnifiedADData extends LADI {
    void resume();

    void pauseVideo();

    void destroy();

    void pauseAppDownload();

    void resumeAppDownload();

    void sendWinNotification(int price);

    void negativeFeedback();
}
