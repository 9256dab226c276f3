package app.info;

/** A download, known by its id. */
public final class DownloadInfo {
    public final long id;

    public DownloadInfo(long id) {
        this.id = id;
    }
}
