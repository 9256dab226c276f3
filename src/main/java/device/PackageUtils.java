package device;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.device.PackageInfoHelper;

/** Package lookups (the same as app.device.PackageInfoHelper): null or false for a missing package. */
public final class PackageUtils {
    private PackageUtils() {
    }

    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        return PackageInfoHelper.getPackageInfo(context, packageName, flags);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return PackageInfoHelper.getPackageInfo(context, packageName, 0) != null;
    }
}
