package app.ad.model;

import org.json.JSONObject;

/** A deeplink event model: the ad id, its extra JSON and its log extra. */
public class DeepLinkModel {
    private final long id;
    private final JSONObject extra;
    private final String logExtra;

    public DeepLinkModel(long id, JSONObject extra, String logExtra) {
        this.id = id;
        this.extra = extra;
        this.logExtra = logExtra;
    }

    public long getId() {
        return id;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public String getLogExtra() {
        return logExtra;
    }
}
