package app.device;

/** Carries the app-log config whose appId goes into the config info JSON. */
public class ConfigTask {
    public final AppLogSettings.Config config;

    public ConfigTask(AppLogSettings.Config config) {
        this.config = config;
    }
}
