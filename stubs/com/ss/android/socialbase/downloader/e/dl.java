// Stand-in for the ad downloader's record of one download (called members only): id, bytes received, total bytes, whether it is complete, where the file is saved, its status and whether a pause may be resumed by itself.
package com.ss.android.socialbase.downloader.e;

public class dl {
    private final int id;
    private final long currentBytes;
    private final long totalBytes;
    private final String savePath;
    private final String name;

    public dl(int id, long currentBytes, long totalBytes) {
        this.id = id;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.savePath = null;
        this.name = null;
    }

    public dl(int id, long currentBytes, long totalBytes, String savePath, String name) {
        this.id = id;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.savePath = savePath;
        this.name = name;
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

    /** The folder the file is saved in. */
    public String kb() {
        return savePath;
    }

    /** The file name. */
    public String gz() {
        return name;
    }

    /** The full path of the saved file (null while folder or name is unknown). */
    public String oz() {
        return savePath == null || name == null ? null : new java.io.File(savePath, name).getPath();
    }

    /** The status (e.g. -2 paused, -5 waiting for a retry); set by the downloader. */
    public volatile int status;

    /** Whether a paused download may be resumed without the user; set by the downloader. */
    public volatile boolean autoResumable;

    public int zw() {
        return status;
    }

    public boolean jq() {
        return autoResumable;
    }
}
