package app.oaid;

/** Told when a download's status changes (3: the file is downloaded and ready to install). */
public interface DownloadStatusCallback {
    void onStatusChanged(int downloadId, int status);
}
