package app.sender;

/** The process's crash upload manager (one per process). */
public final class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }
}
