package app.download;

/** A pending permission request of a download: onPauseOptimise goes on once the permission is granted. */
public interface PermissionRequest {
    void onPauseOptimise();
}
