/*
 * Gets an OAID from the MSA service package. isAvailable relies on the package check alone.
 * requestId first asks the package to start one of its services, passing this app's package name.
 * It then binds to a second service in the same package, and MsaOaidReader reads the result for
 * the handler h.
 */
package a2;

import android.content.Context;
import android.content.Intent;

import app.common.MiuiMarketHandler;
import app.oaid.MsaOaidReader;
import app.oaid.OaidServiceConnection;

/** MSA (the industry alliance's OAID service): started, then bound and read with MsaOaidReader. */
public final class MsaOaidProvider implements e4.DeviceOaidSource {
    private static final String PKG = "com.mdid.msa";
    private final Context context;

    public MsaOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        return OaidServiceConnection.installed(context, PKG);
    }

    @Override
    public void requestId(MiuiMarketHandler h) {
        // A null context skips both the start request and the package-name extra on the bind
        // intent.
        if (context != null) {
            try {
                Intent start = new Intent("com.bun.msa.action.start.service")
                        .setClassName(PKG, PKG + ".service.MsaKlService")
                        .putExtra("com.bun.msa.param.pkgname", context.getPackageName())
                        .putExtra("com.bun.msa.param.runinset", true);
                context.startService(start);
            } catch (Exception ignored) {
                // The bind below still reports success or failure.
            }
        }
        // The bind targets MsaIdService, a different class from the MsaKlService that was started
        // above.
        Intent intent = new Intent("com.bun.msa.action.bindto.service").setClassName(PKG, PKG + ".service.MsaIdService");
        if (context != null) {
            intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
        }
        OaidServiceConnection.bind(context, intent, h, new MsaOaidReader());
    }
}
