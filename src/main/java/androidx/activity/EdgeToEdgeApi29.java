package androidx.activity;

import android.view.Window;

/** Edge-to-edge helper for API 29+: the system bars draw no contrast scrim over the content. */
public final class EdgeToEdgeApi29 {
    public static void clearBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
