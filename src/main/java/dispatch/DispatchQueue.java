package dispatch;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Tasks waiting to run on a dispatcher, taken in order by the worker that drains them. */
public final class DispatchQueue {
    /** Runs a queue's worker, and says when it should hand back its thread. */
    public interface Dispatcher {
        boolean isDispatchNeeded(DispatchQueue queue);

        void dispatch(DispatchQueue queue, Runnable worker);
    }

    public final Dispatcher dispatcher;
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public DispatchQueue(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void add(Runnable task) {
        tasks.add(task);
    }

    /** The next task, or null when the queue is empty. */
    public Runnable nextTask() {
        return tasks.poll();
    }
}
