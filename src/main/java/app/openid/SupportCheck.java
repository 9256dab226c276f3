package app.openid;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the HeyTap open-id service is installed; the answer is probed once and then kept. */
public class SupportCheck {
    public final int kind;
    private volatile Boolean supported;

    public SupportCheck(int kind) {
        this.kind = kind;
    }

    /** The kept answer; false when no context has been probed yet. */
    public Object isSupported() {
        Boolean value = supported;
        return value != null && value;
    }

    public Object isSupported(Context context) {
        Boolean value = supported;
        if (value == null) {
            try {
                context.getPackageManager().getPackageInfo("com.heytap.openid", 0);
                value = true;
            } catch (PackageManager.NameNotFoundException e) {
                value = false;
            }
            supported = value;
        }
        return value;
    }
}
