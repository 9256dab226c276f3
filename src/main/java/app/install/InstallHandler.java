/*
 * A static helper passes a record to the given handler's own handle method.
 */
package app.install;

import app.model.DownloadRecord;

/** Handles a finished download's install. */
public interface InstallHandler {
    void handle(DownloadRecord record);

    static void handle(InstallHandler handler, DownloadRecord record) {
        handler.handle(record);
    }
}
