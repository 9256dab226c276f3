package e4;

import app.common.MiuiMarketHandler;

/**
 * A vendor OAID provider as MarketInitializer uses it: isAvailable() tells whether the device serves it,
 * requestId(h) fetches the id and reports it through MiuiMarketHandler.forwardId or h.handleError.
 */
public interface DeviceOaidSource {
    boolean isAvailable();

    void requestId(MiuiMarketHandler h);
}
