package config;

/** The download-button settings (event names, mode) of a market open. */
public interface MarketDownConfig {
}
