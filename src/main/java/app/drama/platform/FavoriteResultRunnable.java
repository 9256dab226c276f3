/*
 * Reports the result of a favorite or unfavorite request. It posts a toast to the UI thread and
 * then gives the callback FALSE for mode 0 or TRUE for any other mode.
 */
package app.drama.platform;

import android.app.Activity;

import com.elroro.flutter_base.drama.DramaPlayerActivity;

public final class FavoriteResultRunnable implements Runnable {
    public final int mode;
    public final DramaPlayerActivity activity;
    public final boolean favorite;
    public final FavorResultCallback callback;

    public FavoriteResultRunnable(DramaPlayerActivity dramaPlayerActivity, boolean favorite, FavorResultCallback favorResultCallback, int mode) {
        this.mode = mode;
        this.activity = dramaPlayerActivity;
        this.favorite = favorite;
        this.callback = favorResultCallback;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        FavorResultCallback callback = this.callback;
        boolean favorite = this.favorite;
        Activity activity = this.activity;
        switch (mode) {
            case 0: {
                // favorite selects one of two messages. Mode 0 uses this pair and reports FALSE;
                // any other mode uses the second pair and reports TRUE.
                String message = favorite ? "\u6536\u85cf\u5931\u8d25" : "\u53d6\u6d88\u6536\u85cf\u5931\u8d25";
                activity.runOnUiThread(new androidx.constraintlayout.motion.widget.ToastAction(21, activity, message));
                // The callback runs on whichever thread runs this runnable, which need not be the
                // UI thread, and it may run before the toast appears.
                callback.invoke(Boolean.FALSE);
                return;
            }
            default: {
                String message = favorite ? "\u5df2\u6536\u85cf" : "\u5df2\u53d6\u6d88\u6536\u85cf";
                activity.runOnUiThread(new androidx.constraintlayout.motion.widget.ToastAction(21, activity, message));
                callback.invoke(Boolean.TRUE);
                return;
            }
        }
    }
}
