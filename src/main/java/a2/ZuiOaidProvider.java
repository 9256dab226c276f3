/*
 * Gets an OAID from the ZUI device-id package. isAvailable checks that package, and requestId
 * binds to its DeviceidService by explicit class name so ZuiOaidReader can read the id for the
 * handler.
 */
package a2;

import android.content.Context;
import android.content.Intent;

import app.common.MiuiMarketHandler;
import app.oaid.OaidServiceConnection;
import app.oaid.ZuiOaidReader;

/** Lenovo / Motorola (ZUI) OAID: the device-id service, read with ZuiOaidReader. */
public final class ZuiOaidProvider implements e4.DeviceOaidSource {
    private static final String PKG = "com.zui.deviceidservice";
    private final Context context;

    public ZuiOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        return OaidServiceConnection.installed(context, PKG);
    }

    @Override
    public void requestId(MiuiMarketHandler h) {
        Intent intent = new Intent().setClassName(PKG, PKG + ".DeviceidService");
        OaidServiceConnection.bind(context, intent, h, new ZuiOaidReader());
    }
}
