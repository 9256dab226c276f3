package v7;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** A named queue whose tasks run one at a time, in order, on its own thread: once now, after a delay, or repeatedly every period. */
public class TaskQueue {
    private final String name;
    private final ScheduledThreadPoolExecutor executor;

    public TaskQueue(String name) {
        this.name = name;
        executor = new ScheduledThreadPoolExecutor(1, r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public String getName() {
        return name;
    }

    /** Runs task every periodNanos, the first time after periodNanos. */
    public void schedule(QueueTask task, long periodNanos) {
        executor.scheduleAtFixedRate(task.block, periodNanos, periodNanos, TimeUnit.NANOSECONDS);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public ScheduledExecutorService executor() {
        return executor;
    }

    public void shutdown() {
        executor.shutdownNow();
    }
}
