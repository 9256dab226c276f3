package app.network;

/** Sets up the npth network: makes the given config the one the npth requests use. */
public class NetworkInitializer {
    public static volatile NetworkConfig current;

    public NetworkInitializer(NetworkConfig config) {
        current = config;
    }
}
