/*
 * Reads the advertising id from a system id service. isAvailable checks that the service's host
 * package is installed. requestId binds that service and makes one binder call with the app's
 * package name, its signature hash and a fixed tag. OaidServiceConnection delivers the id or any
 * failure to the handler.
 */
package app.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

import app.common.MiuiMarketHandler;
import app.oaid.api.OaidException;

/**
 * OPPO / OnePlus OAID on the older ColorOS service: getSerID(package, SHA-1 of the signature,
 * "OUID") is call 1 of the std-id interface.
 */
public final class ColorOsOaidSupport implements e4.DeviceOaidSource {
    private static final String PKG = "com.coloros.mcs";
    private final Context context;

    public ColorOsOaidSupport(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        return OaidServiceConnection.installed(context, PKG);
    }

    @Override
    public void requestId(MiuiMarketHandler h) {
        Intent intent = new Intent("action.com.oplus.stdid.ID_SERVICE")
                .setComponent(new ComponentName(PKG, "com.oplus.stdid.IdentifyService"));
        // This lambda runs inside onServiceConnected, so the package lookup and hashing happen
        // only after the service has connected.
        OaidServiceConnection.bind(context, intent, h, binder -> {
            String pkg = context.getPackageName();
            return OaidServiceConnection.readString(binder, "com.oplus.stdid.IStdID", 1, pkg, signature(pkg), "OUID");
        });
    }

    private String signature(String pkg) {
        try {
            // Only the first signature is hashed; any failure in the lookup or the digest becomes
            // an OaidException.
            byte[] cert = context.getPackageManager()
                    .getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA1").digest(cert)) {
                // Each byte becomes two lowercase hex digits, e.g. 0x0A gives "0a", so the 20-byte
                // SHA-1 digest yields 40 characters.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new OaidException("Package signature unavailable: " + e);
        }
    }
}
