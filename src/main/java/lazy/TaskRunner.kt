package lazy

import java.util.concurrent.TimeUnit
import v7.TaskQueue

object TaskRunner {
    /** Runs [block] on [queue] after [delayNanos]; [defaults] is the unused-arguments mask of the caller. */
    fun execute(queue: TaskQueue, name: String, delayNanos: Long, block: () -> Any, defaults: Int) {
        queue.executor().schedule({ block() }, delayNanos, TimeUnit.NANOSECONDS)
    }
}
