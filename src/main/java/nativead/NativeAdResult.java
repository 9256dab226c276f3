package nativead;

import com.qq.e.ads.nativ.NativeUnifiedADData;

/** A loaded GDT self-render ad for the mediation SDK: the ad data, its supplier, whether it needs a refresh. */
public class NativeAdResult {
    public boolean needsRefresh;
    public Object supplier;
    public NativeUnifiedADData nativeData;
}
