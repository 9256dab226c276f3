package app.download.api;

/** A download model: the ad id it belongs to. */
public interface DownloadModel {
    long getId();
}
