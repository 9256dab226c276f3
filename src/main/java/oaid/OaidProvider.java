package oaid;

import app.common.MiuiMarketHandler;

/** The provider contract under the names the device/oaid providers use; the same as e4.a_2. */
public interface OaidProvider extends e4.a_2 {
    void requestOaid(MiuiMarketHandler handler);

    boolean isSupported();

    @Override
    default boolean e() {
        return isSupported();
    }

    @Override
    default void b(MiuiMarketHandler h) {
        requestOaid(h);
    }
}
