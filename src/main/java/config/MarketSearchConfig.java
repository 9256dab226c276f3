package config;

/** The ad model a market open is for. */
public interface MarketSearchConfig {
}
