package ad.adapter;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/** GDT interstitial / full-screen video bridge: holds the ad that AdTaskRunnable type 10 shows full screen. */
public final class UnifiedInterstitialAdapter {
    public UnifiedInterstitialAD interstitialAd;
}
