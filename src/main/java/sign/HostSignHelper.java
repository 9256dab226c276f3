package sign;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/** The host app's signing certificate. */
public final class HostSignHelper {
    private HostSignHelper() {
    }

    /** The first signing certificate as hex characters; "" when it cannot be read. */
    public static String getSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            return signatures != null && signatures.length > 0 ? signatures[0].toCharsString() : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
