/*
 * Returns the holder's getAdState() result, letting the state be read through a Callable, such as
 * on another thread.
 */
package ad.adapter;

import java.util.concurrent.Callable;

public final class NativeAdStateCallable implements Callable {
    public final AdStateHolder holder;

    public NativeAdStateCallable(AdStateHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        return holder.getAdState();
    }
}
