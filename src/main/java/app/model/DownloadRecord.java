package app.model;

import deeplink.AppLink;

import org.json.JSONObject;

/**
 * One ad download as the install and app-link checks see it: the app link of its ad (id, extra
 * data, and its own settings: app-link switches and counts; empty when it has none).
 */
public class DownloadRecord extends AppLink {
    /** True only while an InstallHandler handles this record. */
    public volatile boolean handling;
    /** Whether the app-link state went from off to on at the last return to the app. */
    public volatile boolean appLinkStateChanged;

    public DownloadRecord(long id, JSONObject extra) {
        super(id, extra);
    }
}
