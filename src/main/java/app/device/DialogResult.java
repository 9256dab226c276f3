package app.device;

import android.app.Activity;

/** Ends the activity that showed a dialog, with an optional message for the log. */
public final class DialogResult {
    public final Activity activity;
    public String message;

    public DialogResult(Activity activity) {
        this.activity = activity;
    }

    public void finish(String message) {
        this.message = message;
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
