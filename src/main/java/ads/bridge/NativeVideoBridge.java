/*
 * Lets the mediation layer report native-ad video progress to a held KsNativeAd through integer
 * function codes. Code 8165 reports playback start and 8168 reports playback end. call converts
 * the ValueSet to a SparseArray and routes it through applyFunction. Every entry point returns
 * null.
 */
package ads.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterValueSetBuilder;
import com.kwad.sdk.api.KsNativeAd;

public final class NativeVideoBridge extends AdnAdapterBaseFunction implements Bridge {
    /**
     * The owner must set this before codes arrive; while it is null, both codes do nothing.
     */
    public KsNativeAd nativeAd;

    @Override
    public final Object applyFunction(int code, SparseArray data, Class type) {
        KsNativeAd nativeAd = this.nativeAd;
        // Any other code is ignored.
        switch (code) {
            // report video play start
            case 8165:
                if (nativeAd != null) {
                    nativeAd.reportAdVideoPlayStart();
                    return null;
                }
                break;
            // report video play end
            case 8168:
                if (nativeAd != null) {
                    nativeAd.reportAdVideoPlayEnd();
                }
                return null;
        }
        return null;
    }

    @Override
    public final SparseArray get() {
        return null;
    }

    @Override
    public <T> T call(int code, ValueSet data, Class<T> type) {
        // The result of applyFunction is dropped, so callers of call always get null.
        applyFunction(code, AdnAdapterValueSetBuilder.converToSparseArray(data), type);
        return null;
    }

    @Override
    public final ValueSet values() {
        return null;
    }
}
