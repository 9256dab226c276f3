/*
 * Binds one of two vendor OAID services through OaidServiceConnection, with the package chosen by
 * kind: 1 for Samsung, any other value for Freeme. Availability only checks that the package is
 * installed.
 */
package f4;

import android.content.Context;
import android.content.Intent;

import app.common.MiuiMarketHandler;
import app.oaid.OaidServiceConnection;
import app.oaid.SamsungOaidReader;

/**
 * Binder OAID services by kind: 1 = Samsung's device-id service (read with SamsungOaidReader),
 * 0 = Freeme's id supplier (getOAID is call 3).
 */
public final class SamsungFreemeOaidProvider implements e4.DeviceOaidSource {
    private final Context context;
    private final int kind;

    public SamsungFreemeOaidProvider(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    private String pkg() {
        return kind == 1 ? "com.samsung.android.deviceidservice" : "com.android.creator";
    }

    @Override
    public boolean isAvailable() {
        return OaidServiceConnection.installed(context, pkg());
    }

    @Override
    public void requestId(MiuiMarketHandler h) {
        if (kind == 1) {
            // Samsung's service is addressed by explicit class name, the package plus
            // .DeviceIdService, and SamsungOaidReader parses its answer.
            Intent intent = new Intent().setClassName(pkg(), pkg() + ".DeviceIdService");
            OaidServiceConnection.bind(context, intent, h, new SamsungOaidReader());
        } else {
            // Freeme is found by the msa action within its package, and the id is read as call 3
            // of IdsSupplier.
            Intent intent = new Intent("android.service.action.msa").setPackage(pkg());
            OaidServiceConnection.bind(context, intent, h,
                    binder -> OaidServiceConnection.readString(binder, "com.android.creator.IdsSupplier", 3));
        }
    }
}
