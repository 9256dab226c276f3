package f4;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.common.MiuiMarketHandler;
import app.oaid.OaidServiceConnection;

/** Coolpad OAID: the device-id service, asked for this package's OAID (call 2, getOAID(pkg)). */
public final class CoolpadOaidProvider implements e4.DeviceOaidSource {
    private static final String PKG = "com.coolpad.deviceidsupport";
    /** The application context; set by the creator. */
    public Context context;

    @Override
    public boolean isAvailable() {
        return OaidServiceConnection.installed(context, PKG);
    }

    @Override
    public void requestId(MiuiMarketHandler h) {
        Intent intent = new Intent().setComponent(new ComponentName(PKG, PKG + ".DeviceIdService"));
        OaidServiceConnection.bind(context, intent, h, binder -> OaidServiceConnection.readString(
                binder, "com.coolpad.deviceidsupport.IDeviceIdManager", 2, context.getPackageName()));
    }
}
