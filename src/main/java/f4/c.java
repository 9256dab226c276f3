package f4;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.common.MiuiMarketHandler;
import app.oaid.OaidServiceConnection;

/** Coolpad OAID: the device-id service, asked for this package's OAID (call 2, getOAID(pkg)). */
public final class c implements e4.a_2 {
    private static final String PKG = "com.coolpad.deviceidsupport";
    /** The application context; set by the creator. */
    public Context a;

    @Override
    public boolean e() {
        return OaidServiceConnection.installed(a, PKG);
    }

    @Override
    public void b(MiuiMarketHandler h) {
        Intent intent = new Intent().setComponent(new ComponentName(PKG, PKG + ".DeviceIdService"));
        OaidServiceConnection.bind(a, intent, h, binder -> OaidServiceConnection.readString(
                binder, "com.coolpad.deviceidsupport.IDeviceIdManager", 2, a.getPackageName()));
    }
}
