package oaid;

import app.common.MiuiMarketHandler;

/**
 * The provider contract e4.DeviceOaidSource under the names its implementers use: requestOaid/isSupported (the
 * device/oaid providers) or fetchOaidAsync/isOaidServiceAvailable (HuaweiOaidSupport). Each
 * implementer gives one of the two pairs; the other pair answers through it.
 */
public interface OaidProvider extends e4.DeviceOaidSource {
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
    default boolean isAvailable() {
        return isSupported();
    }

    @Override
    default void requestId(MiuiMarketHandler h) {
        requestOaid(h);
    }
}
