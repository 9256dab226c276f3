/*
 * Looks up an OAID through the ASUS supplementary device-id service. isAvailable relies on
 * OaidServiceConnection.installed for the service package. requestId binds to that package's
 * service, and a reader lambda queries the returned binder: transaction 1 first, then transaction
 * 3 for the id.
 */
package a2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.common.MiuiMarketHandler;
import app.oaid.OaidServiceConnection;
import app.oaid.api.OaidException;

/** ASUS OAID: the supplementary device-id service (isSupport is call 1, getOAID call 3). */
public final class AsusOaidProvider implements e4.DeviceOaidSource {
    private static final String PKG = "com.asus.msa.SupplementaryDID";
    private static final String DESCRIPTOR = "com.asus.msa.SupplementaryDID.IDidAidlInterface";
    private final Context context;

    public AsusOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        return OaidServiceConnection.installed(context, PKG);
    }

    @Override
    public void requestId(MiuiMarketHandler h) {
        Intent intent = new Intent("com.asus.msa.action.ACCESS_DID")
                .setComponent(new ComponentName(PKG, PKG + ".SupplementaryDIDService"));
        OaidServiceConnection.bind(context, intent, h, binder -> {
            // A false answer to transaction 1 throws OaidException, so the id in transaction 3 is
            // only read when the service reports support.
            if (!OaidServiceConnection.readBoolean(binder, DESCRIPTOR, 1)) {
                throw new OaidException("IDidAidlInterface#isSupport return false");
            }
            return OaidServiceConnection.readString(binder, DESCRIPTOR, 3);
        });
    }
}
