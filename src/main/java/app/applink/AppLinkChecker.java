package app.applink;

import app.model.DownloadRecord;

/** How many app-link checks are left, and for which download. */
public final class AppLinkChecker {
    /** Checks left for the record of the last startCheck. */
    public static volatile int counter;
    private static DownloadRecord current;

    private AppLinkChecker() {
    }

    /** Starts count checks for record, replacing any checks still left for another. */
    public static synchronized void startCheck(DownloadRecord record, int count) {
        current = record;
        counter = count;
    }

    /** Uses one check for record; false when none are left or they belong to another record. */
    static synchronized boolean useCheck(DownloadRecord record) {
        if (current != record || counter <= 0) {
            return false;
        }
        counter--;
        return true;
    }
}
