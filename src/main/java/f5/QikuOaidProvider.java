/*
 * Reports the 360/Qiku OAID by binding the id service in com.qiku.id. OaidServiceConnection
 * handles the binding, and QikuOaidReader reads the binder.
 */
package f5;

import android.content.Context;
import android.content.Intent;

import app.common.MiuiMarketHandler;
import app.oaid.OaidServiceConnection;
import app.oaid.QikuOaidReader;

/** 360 / Qiku OAID: the id service, read with QikuOaidReader. */
public final class QikuOaidProvider implements e4.DeviceOaidSource {
    private static final String PKG = "com.qiku.id";
    private final Context context;

    public QikuOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        return OaidServiceConnection.installed(context, PKG);
    }

    @Override
    public void requestId(MiuiMarketHandler h) {
        // Setting the package makes the action intent explicit, which bindService requires on
        // newer Android.
        Intent intent = new Intent("qiku.service.action.id").setPackage(PKG);
        OaidServiceConnection.bind(context, intent, h, new QikuOaidReader());
    }
}
