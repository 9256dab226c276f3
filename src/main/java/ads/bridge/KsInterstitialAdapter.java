/*
 * Wraps one loaded Kuaishou interstitial. The constructor installs an SDK listener that turns each
 * playback event into a mediation code plus a SparseArray and passes it through send to mGMAd,
 * while applyFunction answers mediation calls for showing and llsid. loadCallback is set only
 * after construction, so an 8326 query made before then hands null to the llsid reader.
 */
package ads.bridge;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.kwad.sdk.api.KsInterstitialAd;

import java.util.function.Function;

import ad.adapter.AdTaskRunnable;

/**
 * A Kuaishou interstitial as a mediation ad: show (1008), click (1009), close (1014), video end
 * (1026) and video error (1021, code under 8014, message under 8015) go to mGMAd.
 */
public final class KsInterstitialAdapter extends MediationBaseAdBridge {
    public KsInterstitialAd interstitialAd;
    /** The load that made this ad (its llsid reader reads it). */
    public InterstitialLoadCallback loadCallback;

    public KsInterstitialAdapter(MediationAdSlotValueSet adSlot, Function<SparseArray<Object>, Object> gmAd, KsInterstitialAd ad) {
        super(adSlot, gmAd);
        this.interstitialAd = ad;
        // The listener is attached in the constructor, so events are reported from the very first
        // show; page dismiss, video start and skip send nothing.
        ad.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                send(1009, new SparseArray<>());
            }

            @Override
            public void onAdShow() {
                send(1008, new SparseArray<>());
            }

            @Override
            public void onAdClosed() {
                send(1014, new SparseArray<>());
            }

            @Override
            public void onPageDismiss() {
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // For example, a play error with code 1 and extra -1004 puts 1 under 8014 and the
                // text ending in ":-1004" under 8015.
                SparseArray<Object> values = new SparseArray<>();
                values.put(8014, code);
                values.put(8015, "Android MediaPlay Error Code :" + extra);
                send(1021, values);
            }

            @Override
            public void onVideoPlayEnd() {
                send(1026, new SparseArray<>());
            }

            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onSkippedAd() {
            }
        });
    }

    private void send(int code, SparseArray<Object> values) {
        // With no mediation function the event is dropped before anything is sent.
        if (mGMAd == null) return;
        com.ss.ttvideoengine.a_2.k(code, values, -99999987, -99999985, Void.class);
        mGMAd.apply(values);
    }

    /** Answers the mediation: show in the activity under 8410 (8321, posted) and llsid (8326, read on the shared worker). */
    @Override
    public <T> T applyFunction(int code, SparseArray<Object> values, Class<T> type) {
        // Showing is posted to the main thread, and this call returns null at once without waiting
        // for the show.
        if (code == 8321) ThreadUtils.postToMain(new AdTaskRunnable(9, this, values.get(8410)));
        return code == 8326 ? AdUtils.ask(new DrawLlsidCallable(loadCallback), type) : null;
    }

    @Override
    public SparseArray<Object> get() {
        return null;
    }
}
