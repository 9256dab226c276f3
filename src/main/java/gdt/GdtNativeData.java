package gdt;

import android.view.View;

import app.download.pause.MultiTypeHolder;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

/** One loaded GDT self-render ad as the mediation SDK gets it: the GDT ad, its event listener, and whether it was released. */
public class GdtNativeData extends GdtNativeAd {
    public boolean released;
    public NativeADEventListener eventHandler;
    public NativeUnifiedADData adData;

    /** Binds the ad to the container the mediation shows it in (clickViews report clicks); its video, when a media view is given, reports to bridge. */
    public void registerViews(NativeAdContainer container, List<View> clickViews, MediaView mediaView) {
        adData.bindAdToView(container.getContext(), container, null, clickViews);
        if (mediaView != null) adData.bindMediaView(mediaView, new VideoOption.Builder().build(), new MultiTypeHolder(this, 11));
    }
}
