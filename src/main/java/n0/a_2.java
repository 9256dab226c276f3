package n0;

import app.common.MiuiMarketHandler;
import oaid.OaidException;

/**
 * The provider used when the device serves none: never supported, and every fetch fails, so the
 * handler's retries run out and the waiters are released with an empty id.
 */
public final class a_2 implements e4.a_2 {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public void b(MiuiMarketHandler h) {
        h.handleError(new OaidException("OAID is not supported on this device"));
    }
}
