package app.model;

import org.json.JSONObject;

/** The ad a download event belongs to: its id, log extra and extra JSON, sent with the event. */
public final class AdModel {
    public final long id;
    public final String logExtra;
    public final JSONObject extra;

    public AdModel(long id, String logExtra, JSONObject extra) {
        this.id = id;
        this.logExtra = logExtra;
        this.extra = extra;
    }
}
