// Stand-in for the ad downloader's record of one download (called members only): id, bytes received, total bytes, whether it is complete.
package com.ss.android.socialbase.downloader.e;

public class dl {
    private final int id;
    private final long currentBytes;
    private final long totalBytes;

    public dl(int id, long currentBytes, long totalBytes) {
        this.id = id;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }

    /** The download id. */
    public int e() {
        return id;
    }

    /** Bytes received so far. */
    public long sf() {
        return currentBytes;
    }

    /** Total bytes. */
    public long s() {
        return totalBytes;
    }

    /** Whether every byte has arrived. */
    public boolean gl() {
        return totalBytes > 0 && currentBytes >= totalBytes;
    }
}
