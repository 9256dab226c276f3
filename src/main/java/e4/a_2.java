package e4;

import app.common.MiuiMarketHandler;

/**
 * A vendor OAID provider as MarketInitializer uses it: e() tells whether the device serves it,
 * b(h) fetches the id and reports it through MiuiMarketHandler.forwardId or h.handleError.
 */
public interface a_2 {
    boolean e();

    void b(MiuiMarketHandler h);
}
