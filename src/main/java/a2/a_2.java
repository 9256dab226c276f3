package a2;

import android.content.Context;
import android.content.Intent;

import app.common.MiuiMarketHandler;
import app.oaid.OaidServiceConnection;
import app.oaid.ZuiOaidReader;

/** Lenovo / Motorola (ZUI) OAID: the device-id service, read with ZuiOaidReader. */
public final class a_2 implements e4.a_2 {
    private static final String PKG = "com.zui.deviceidservice";
    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    @Override
    public boolean e() {
        return OaidServiceConnection.installed(context, PKG);
    }

    @Override
    public void b(MiuiMarketHandler h) {
        Intent intent = new Intent().setClassName(PKG, PKG + ".DeviceidService");
        OaidServiceConnection.bind(context, intent, h, new ZuiOaidReader());
    }
}
