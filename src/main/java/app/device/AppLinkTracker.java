package app.device;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import app.ad.model.AdModel;

/** Watches app-link ads: keeps each tracked ad with the time it was opened, to see whether the target app came to the foreground. */
public final class AppLinkTracker {
    private static final AppLinkTracker INSTANCE = new AppLinkTracker();
    public final List<AdModel> tracked = new ArrayList<>();
    public final List<Long> trackedAt = new ArrayList<>();

    private AppLinkTracker() {
    }

    public static AppLinkTracker getInstance() {
        return INSTANCE;
    }

    public static void track(AdModel model) {
        synchronized (INSTANCE) {
            INSTANCE.tracked.add(model);
            INSTANCE.trackedAt.add(SystemClock.elapsedRealtime());
        }
    }
}
