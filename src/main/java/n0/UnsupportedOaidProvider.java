package n0;

import app.common.MiuiMarketHandler;
import oaid.OaidException;

/**
 * The provider used when the device serves none: never supported, and every fetch fails, so the
 * handler's retries run out and the waiters are released with an empty id.
 */
public final class UnsupportedOaidProvider implements e4.DeviceOaidSource {
    public final int kind;

    public UnsupportedOaidProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void requestId(MiuiMarketHandler h) {
        h.handleError(new OaidException("OAID is not supported on this device"));
    }
}
