package app.network;

/** The npth network config: initialized once NetworkInitializer has set it up. */
public class NetworkConfig {
    public boolean initialized;
}
