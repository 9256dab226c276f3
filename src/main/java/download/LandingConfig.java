package download;

import config.MarketDownConfig;

/** Settings of a download button: its name and tag, the events it sends, its mode and notification/auto-download switches. */
public class LandingConfig implements MarketDownConfig {
    public String name;
    public String tag;
    public String startEvent;
    public String pauseEvent;
    public String continueEvent;
    public String installEvent;
    public String storageDenyEvent;
    public int mode;
    public boolean showNotification;
    public boolean autoDownload;
}
