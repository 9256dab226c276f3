/*
 * Picks an OAID source by kind and reports the id to MiuiMarketHandler.forwardId or the failure to
 * the handler. Kind 1 is gated by a system property and read at once from a content provider. Any
 * other kind is gated by the Play Store package and read through OaidServiceConnection.
 */
package f4;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import app.common.MiuiMarketHandler;
import app.oaid.OaidServiceConnection;
import oaid.OaidException;

/**
 * OAID by kind: 0 = Google Play services' advertising-id service (getId is call 1),
 * 1 = vivo's id provider (a content provider with a "value" column).
 */
public final class GmsVivoOaidProvider implements e4.DeviceOaidSource {
    private final Context context;
    private final int kind;

    public GmsVivoOaidProvider(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public boolean isAvailable() {
        if (kind == 1) {
            // Only the property value "1" counts; a missing property falls back to "0", which
            // reads as unsupported.
            return "1".equals(n3.SystemProps.get("persist.sys.identifierid.supported", "0"));
        }
        return OaidServiceConnection.installed(context, "com.android.vending");
    }

    @Override
    public void requestId(MiuiMarketHandler h) {
        // Any kind other than 1, not only 0, takes the Play services path.
        if (kind != 1) {
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START")
                    .setPackage("com.google.android.gms");
            OaidServiceConnection.bind(context, intent, h, binder -> OaidServiceConnection.readString(
                    binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService", 1));
            return;
        }
        Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
        // Try-with-resources closes the cursor on every path, including the throws below.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                throw new OaidException("OAID query failed");
            }
            String id = cursor.getString(cursor.getColumnIndexOrThrow("value"));
            if (id == null || id.isEmpty()) {
                throw new OaidException("OAID query failed");
            }
            MiuiMarketHandler.forwardId(id);
        } catch (Exception e) {
            h.handleError(e);
        }
    }
}
