package gdt;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/** One loaded GDT self-render ad as the mediation SDK gets it: the GDT ad, its event listener, and whether it was released. */
public class GdtNativeData extends GdtNativeAd {
    public boolean released;
    public NativeADEventListener eventHandler;
    public NativeUnifiedADData adData;
}
