package androidx.constraintlayout.motion.widget;

import android.app.Activity;
import android.widget.Toast;

/** UI actions posted to the main thread; kind 21 shows a short toast. */
public final class ToastAction implements Runnable {
    private final int kind;
    private final Activity activity;
    private final String message;

    public ToastAction(int kind, Activity activity, String message) {
        this.kind = kind;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
