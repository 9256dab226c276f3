package model;

import config.MarketSearchConfig;

/** A download ad as the store opening sees it: id, package, store URL, app link, settings. */
public class MarketAdModel implements MarketSearchConfig {
    public final long id;
    public String packageName;
    public String marketUrl;
    /** The app link (deep link) of the ad, if any. */
    public String openUrl;
    public Object intervalConfig;
    /** Whether the market listener hears of a failed open. */
    public boolean notifyOnFail;

    public MarketAdModel(long id) {
        this.id = id;
    }
}
