// Stand-in for the Sigmob ad SDK (ad services are not rebuilt): the new-interstitial ad controller; a click is counted and the clicked ad kept (obfuscated names kept as the callers use them).
package com.sigmob.sdk.newInterstitial;

import com.sigmob.sdk.base.a_2;

public class i_2 {
    public int clickCount;
    public a_2 lastClickedAd;
    public boolean lastClickFlag;

    public static void v(i_2 controller, boolean flag, a_2 ad) {
        controller.clickCount++;
        controller.lastClickedAd = ad;
        controller.lastClickFlag = flag;
    }
}
