package app.monitor.settings;

/** SDK-monitor settings: the report domain that replaces the host of the report URLs. */
public class MonitorSettings {
    public String domain;
}
