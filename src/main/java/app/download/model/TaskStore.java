package app.download.model;

import app.download.task.InstallTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The install tasks, by id; update keeps the latest state of one. */
public final class TaskStore {
    public static final TaskStore instance = new TaskStore();

    public final Map<Long, InstallTask> tasks = new ConcurrentHashMap<>();

    public void update(InstallTask task) {
        tasks.put(task.id, task);
    }
}
