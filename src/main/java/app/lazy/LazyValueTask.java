/*
 * A NamedTask whose getDelay calls the supplied Kotlin function on every call, so any side effects
 * repeat each time the delay is requested. The Long-supplier constructor always passes cancelable
 * as true.
 */
package app.lazy;

import kotlin.jvm.functions.Function0;

public final class LazyValueTask extends NamedTask {

    // 0: runs the supplier and returns -1, 1: returns the supplier's value
    public final int mode2;

    public final Function0 supplier;

    public LazyValueTask(String name, boolean cancelable, Function0<kotlin.Unit> block) {
        super(name, cancelable);
        mode2 = 0;
        this.supplier = block;
    }

    public LazyValueTask(String name, Function0<Long> block) {
        super(name, true);
        mode2 = 1;
        this.supplier = block;
    }

    @Override
    public final long getDelay() {
        switch (mode2) {
            case 1:
                // The cast to Number throws ClassCastException if the function returns something
                // that is not a number.
                return ((Number)supplier.invoke()).longValue();
            default:
                supplier.invoke();
                return -1L;
        }

    }
}
