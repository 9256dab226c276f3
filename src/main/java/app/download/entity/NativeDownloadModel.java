package app.download.entity;

import app.download.api.DownloadModel;

/** The stored download model of an ad: its id, the key of its download handler, and its status. */
public class NativeDownloadModel implements DownloadModel {
    public final long id;
    public final String key;
    public int status;

    public NativeDownloadModel(long id, String key) {
        this.id = id;
        this.key = key;
    }

    @Override
    public long getId() {
        return id;
    }
}
