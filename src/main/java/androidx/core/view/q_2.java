package androidx.core.view;

import android.view.Window;
import android.view.WindowInsetsController;

/** Edge-to-edge helpers for API 30+. */
public final class q_2 {
    /** Content is laid out behind the system bars. */
    public static void t(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    /** Turns on the given appearance flags (8: light status bar, dark icons). */
    public static void v(WindowInsetsController controller, int appearance) {
        controller.setSystemBarsAppearance(appearance, appearance);
    }
}
