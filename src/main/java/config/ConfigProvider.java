package config;

/** Holds the host config the OAuth flow was set up with. */
public final class ConfigProvider {
    private static volatile HostConfig config;

    private ConfigProvider() {
    }

    public static void setConfig(HostConfig hostConfig) {
        config = hostConfig;
    }

    public static HostConfig getConfig() {
        return config;
    }
}
