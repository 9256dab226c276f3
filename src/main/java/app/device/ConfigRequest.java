package app.device;

/** Carries the app-log config whose appId goes into the config info JSON. */
public class ConfigRequest {
    public final AppLogSettings.Config config;

    public ConfigRequest(AppLogSettings.Config config) {
        this.config = config;
    }
}
