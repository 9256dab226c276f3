package androidx.core.view;

import android.view.Window;
import android.view.WindowInsetsController;

/** Edge-to-edge helpers for API 30+. */
public final class EdgeToEdgeApi30 {
    /** Content is laid out behind the system bars. */
    public static void drawBehindSystemBars(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    /** Turns on the given appearance flags (APPEARANCE_LIGHT_STATUS_BARS: dark status bar icons). */
    public static void setAppearance(WindowInsetsController controller, int appearance) {
        controller.setSystemBarsAppearance(appearance, appearance);
    }
}
