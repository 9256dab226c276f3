package app.oaid.api;

import app.common.MiuiMarketHandler;

/**
 * An asynchronous vendor OAID provider under the names HuaweiOaidSupport uses; the same contract
 * as e4.a_2 (e() = isOaidServiceAvailable, b(h) = fetchOaidAsync).
 */
public interface OaidProvider extends e4.a_2 {
    void fetchOaidAsync(MiuiMarketHandler handler);

    boolean isOaidServiceAvailable();

    @Override
    default boolean e() {
        return isOaidServiceAvailable();
    }

    @Override
    default void b(MiuiMarketHandler h) {
        fetchOaidAsync(h);
    }
}
