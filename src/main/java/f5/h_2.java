package f5;

import android.content.Context;
import android.content.Intent;

import app.common.MiuiMarketHandler;
import app.oaid.OaidServiceConnection;
import app.oaid.QikuOaidReader;

/** 360 / Qiku OAID: the id service, read with QikuOaidReader. */
public final class h_2 implements e4.a_2 {
    private static final String PKG = "com.qiku.id";
    private final Context context;

    public h_2(Context context) {
        this.context = context;
    }

    @Override
    public boolean e() {
        return OaidServiceConnection.installed(context, PKG);
    }

    @Override
    public void b(MiuiMarketHandler h) {
        Intent intent = new Intent("qiku.service.action.id").setPackage(PKG);
        OaidServiceConnection.bind(context, intent, h, new QikuOaidReader());
    }
}
