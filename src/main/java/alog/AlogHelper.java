package alog;

/** The process's ALog (app log file) helper (one per process). */
public final class AlogHelper {
    private static final AlogHelper INSTANCE = new AlogHelper();

    private AlogHelper() {
    }

    public static AlogHelper getInstance() {
        return INSTANCE;
    }
}
