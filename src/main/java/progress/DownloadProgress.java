package progress;

/** Progress figures for the pause prompts, kept in range for a download. */
public final class DownloadProgress {
    private DownloadProgress() {
    }

    /** Bytes received, never below 0 nor above the total (when the total is known). */
    public static long calculateCurrentBytes(int downloadId, long currentBytes, long totalBytes) {
        long bytes = Math.max(0L, currentBytes);
        return totalBytes > 0 ? Math.min(bytes, totalBytes) : bytes;
    }

    /** A percent kept within 0..100. */
    public static int adjustPercent(int downloadId, int percent) {
        return Math.max(0, Math.min(100, percent));
    }
}
