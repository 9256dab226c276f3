package app.model;

import org.json.JSONObject;

/** One ad download as the install and app-link checks see it. */
public class DownloadRecord {
    public long id;
    /** The download's own settings (app-link switches and counts); empty when it has none. */
    public JSONObject settings = new JSONObject();
    /** True only while an InstallHandler handles this record. */
    public volatile boolean handling;
    /** Whether the app-link state went from off to on at the last return to the app. */
    public volatile boolean appLinkStateChanged;
}
