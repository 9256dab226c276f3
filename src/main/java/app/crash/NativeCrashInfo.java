package app.crash;

/** One native crash on disk: its folder name, and whether it has been uploaded. */
public final class NativeCrashInfo {
    public final String dirName;
    public volatile boolean uploaded;

    public NativeCrashInfo(String dirName) {
        this.dirName = dirName;
    }
}
