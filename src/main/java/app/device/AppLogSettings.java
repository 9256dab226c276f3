package app.device;

import android.content.SharedPreferences;

import java.util.Set;

/** An app-log instance as its debug panel shows it: its config, its settings store and the events the server blocks. */
public final class AppLogSettings {
    /** An app-log instance's config, as far as the panel reads it. */
    public static final class Config {
        public final String appId;

        public Config(String appId) {
            this.appId = appId;
        }
    }

    public final Config config;
    public final SharedPreferences prefs;
    public final Set<String> blockedEvents;

    public AppLogSettings(Config config, SharedPreferences prefs, Set<String> blockedEvents) {
        this.config = config;
        this.prefs = prefs;
        this.blockedEvents = blockedEvents;
    }
}
