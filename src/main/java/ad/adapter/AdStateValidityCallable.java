/*
 * Reports the holder's ad state as a code: 2 when its ad exists and reports itself valid,
 * otherwise 4.
 */
package ad.adapter;

import com.qq.e.comm.pi.LADI;

import java.util.concurrent.Callable;

public final class AdStateValidityCallable implements Callable {
    public final AdStateHolder holder;

    public AdStateValidityCallable(AdStateHolder adStateHolder) {
        this.holder = adStateHolder;
    }

    @Override
    public final Object call() {
        AdStateHolder adStateHolder = this.holder;
        LADI ladi = adStateHolder.ad;
        // A null ad gives 4, the same as an invalid one.
        return Integer.valueOf(ladi != null && ladi.isValid() ? 2 : 4);
    }
}
