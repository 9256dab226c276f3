/*
 * Checks for the open-id host package and, on request, binds its identify service and reads the id
 * through VendorOaidProvider's binder call. OaidServiceConnection delivers the id or the error to
 * the handler.
 */
package app.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.common.MiuiMarketHandler;
import device.oaid.VendorOaidProvider;

/** OPPO / HeyTap OAID: the open-id service, asked through VendorOaidProvider's HeyTap binder call. */
public final class HeytapOaidSupport implements e4.DeviceOaidSource {
    private static final String PKG = "com.heytap.openid";
    private final Context context;

    public HeytapOaidSupport(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        return OaidServiceConnection.installed(context, PKG);
    }

    @Override
    public void requestId(MiuiMarketHandler h) {
        Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE")
                .setComponent(new ComponentName(PKG, PKG + ".IdentifyService"));
        OaidServiceConnection.bind(context, intent, h, binder -> {
            // A new VendorOaidProvider is built for each connection. Its answer is cast to String,
            // so an answer of another type throws ClassCastException and reaches the handler as an
            // error.
            VendorOaidProvider call = new VendorOaidProvider(context);
            return (String) call.queryOuid(call.asInterface(binder));
        });
    }
}
