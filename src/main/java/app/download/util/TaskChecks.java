/*
 * Answers whether an install task is completed by reading its flag; a null task throws.
 */
package app.download.util;

import app.download.task.InstallTask;

/** Checks on install tasks. */
public final class TaskChecks {
    private TaskChecks() {
    }

    public static boolean isCompleted(InstallTask task) {
        return task.completed;
    }
}
