package app.core;

import com.apm.applog.InitConfig;

/** An AppLog instance's configuration. */
public final class AppConfig {
    public final InitConfig initConfig;

    public AppConfig(InitConfig initConfig) {
        this.initConfig = initConfig;
    }
}
