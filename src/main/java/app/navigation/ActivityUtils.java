package app.navigation;

import android.app.Activity;

/** Navigation helpers of the downloader's delegate activity. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Finishes the activity unless it is already finishing. */
    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
