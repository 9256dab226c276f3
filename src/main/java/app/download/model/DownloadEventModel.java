package app.download.model;

/** The download event model of an ad: its ad id. */
public class DownloadEventModel {
    public long id;

    public DownloadEventModel(long id) {
        this.id = id;
    }
}
