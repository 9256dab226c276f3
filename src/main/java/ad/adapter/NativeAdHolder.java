package ad.adapter;

import com.qq.e.ads.LiteAbstractAD;

/** Holds a loaded GDT full-screen ad for its validity and request-id readers. */
public final class NativeAdHolder {
    public LiteAbstractAD ad;
}
