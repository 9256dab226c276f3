package ads.bridge;

import com.bytedance.msdk.adapter.ks.KsDrawLoader;

/**
 * Mutable box that hands the loader to the load listener, which reads it when a callback fires.
 */
public final class DrawLoaderHolder {

    public KsDrawLoader loader;
}
