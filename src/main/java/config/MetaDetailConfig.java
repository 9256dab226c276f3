package config;

/** The download-detail page settings of a market open. */
public interface MetaDetailConfig {
    /** Asks the detail page to reload its content when shown. */
    void refresh();
}
