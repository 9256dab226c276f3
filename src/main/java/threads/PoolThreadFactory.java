/*
 * Names each new pool thread from a counter shared by all calls, so the first thread is
 * "<name>-1", and incrementAndGet keeps the names distinct when threads are made concurrently.
 */
package threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes the threads of a pool, named "<name>-1", "<name>-2", ... */
public class PoolThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public PoolThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, name + "-" + count.incrementAndGet());
    }
}
