package ad.adapter;

import android.app.Activity;
import android.util.SparseArray;

import app.ads.bridge.AdBridge;
import app.network.NetworkAdHelper;
import mediation.FullVideoAdBridge;

import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * GDT interstitial / full-screen video bridge: holds the ad that AdTaskRunnable type 10 shows full
 * screen. The load is answered to loader (with the price under client bidding), show (1008), click
 * (1009) and close (1014) go to mGMAd; video events through a NetworkAdHelper, the reward (with the
 * slot's amount and name) through an AdBridge.
 */
public final class UnifiedInterstitialAdapter extends FullVideoAdBridge implements UnifiedInterstitialADListener {
    public UnifiedInterstitialAD interstitialAd;
    public final MediationAdLoaderBaseFunction loader;

    public UnifiedInterstitialAdapter(MediationAdLoaderBaseFunction loader) {
        this.loader = loader;
        this.mGMAd = loader.getGMBridge();
    }

    public void load(Activity activity, MediationAdSlotValueSet slot) {
        rewardAmount = slot.getRewardAmount();
        rewardName = slot.getRewardName();
        interstitialAd = new UnifiedInterstitialAD(activity, slot.getADNId(), this);
        interstitialAd.setMediaListener(new NetworkAdHelper(this, 0));
        interstitialAd.setRewardListener(new AdBridge(this, 0));
        interstitialAd.loadFullScreenAD();
    }

    @Override
    public void onADReceive() {
        if (loader.isClientBidding()) setCpm(Math.max(interstitialAd.getECPM(), 0));
        loader.notifyAdSuccess(this, mGMAd);
    }

    @Override
    public void onNoAD(AdError error) {
        loader.notifyAdFailed(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onADExposure() {
        send(1008);
    }

    @Override
    public void onADClicked() {
        send(1009);
    }

    @Override
    public void onADClosed() {
        send(1014);
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onRenderFail() {
    }

    private void send(int code) {
        SparseArray<Object> values = new SparseArray<>();
        com.ss.ttvideoengine.a_2.k(code, values, -99999987, -99999985, Void.class);
        mGMAd.apply(values);
    }
}
