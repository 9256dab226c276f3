package oaid;

import app.common.MiuiMarketHandler;

/**
 * The provider contract e4.a_2 under the names its implementers use: requestOaid/isSupported (the
 * device/oaid providers) or fetchOaidAsync/isOaidServiceAvailable (HuaweiOaidSupport). Each
 * implementer gives one of the two pairs; the other pair answers through it.
 */
public interface OaidProvider extends e4.a_2 {
    default void requestOaid(MiuiMarketHandler handler) {
        fetchOaidAsync(handler);
    }

    default boolean isSupported() {
        return isOaidServiceAvailable();
    }

    default void fetchOaidAsync(MiuiMarketHandler handler) {
        requestOaid(handler);
    }

    default boolean isOaidServiceAvailable() {
        return isSupported();
    }

    @Override
    default boolean e() {
        return isSupported();
    }

    @Override
    default void b(MiuiMarketHandler h) {
        requestOaid(h);
    }
}
