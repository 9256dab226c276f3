package app.device;

import app.ad.model.AdModel;

/**
 * Watches app-link ads. Whether the target app opened is seen by the link check itself
 * (deeplink.LinkChecker, from the downloader's app-state tracker), so a tracked ad needs nothing
 * kept here.
 */
public final class AppLinkTracker {
    private static final AppLinkTracker INSTANCE = new AppLinkTracker();

    private AppLinkTracker() {
    }

    public static AppLinkTracker getInstance() {
        return INSTANCE;
    }

    public static void track(AdModel model) {
    }
}
