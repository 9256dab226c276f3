package lazy

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/** A named queue whose tasks run one at a time, in order. */
class TaskQueue(val name: String) {
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
}

object TaskRunner {
    /** Runs [block] on [queue] after [delayNanos]; [defaults] is the unused-arguments mask of the caller. */
    fun execute(queue: TaskQueue, name: String, delayNanos: Long, block: () -> Any, defaults: Int) {
        queue.executor.schedule({ block() }, delayNanos, TimeUnit.NANOSECONDS)
    }
}
