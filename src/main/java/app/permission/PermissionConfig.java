package app.permission;

import android.os.Build;

/** Permission settings: the SDK version the permission rules are checked against. */
public final class PermissionConfig {
    public static int version = Build.VERSION.SDK_INT;

    private PermissionConfig() {
    }
}
