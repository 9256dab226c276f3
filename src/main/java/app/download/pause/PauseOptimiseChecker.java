/*
 * Contract for one pause-optimise check on a task, given an index and the pause callback.
 */
package app.download.pause;

import app.download.PauseCallback;

import model.DownloadTask;

public interface PauseOptimiseChecker {
    boolean check(DownloadTask task, int index, PauseCallback downloadCallback);
}
