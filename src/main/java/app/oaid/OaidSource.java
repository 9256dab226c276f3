package app.oaid;

import app.common.MiuiMarketHandler;

/** An OAID source that answers asynchronously through MiuiMarketHandler. */
public interface OaidSource {
    void fetchOaid(MiuiMarketHandler handler);

    boolean isOaidSupported();
}
