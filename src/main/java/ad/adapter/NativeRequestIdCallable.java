/*
 * Reads the request_id entry from the holder's ad extra info and returns it as a string, or null
 * when there is no ad, no such entry, or any Throwable is thrown while reading.
 */
package ad.adapter;

import com.qq.e.comm.pi.LADI;

import java.util.concurrent.Callable;

public final class NativeRequestIdCallable implements Callable {
    public final AdStateHolder holder;

    public NativeRequestIdCallable(AdStateHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        AdStateHolder owner = holder;
        String requestId = null;
        try {
            LADI ad = owner.adData;
            if (ad != null) {
                Object id = ad.getExtraInfo().get("request_id");
                if (id != null) {
                    requestId = id.toString();
                }
            }
        } catch (Throwable ignored) {
        }
        return requestId;
    }
}
