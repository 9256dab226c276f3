package tasks

import app.device.ActionRunnable
import app.lazy.NamedTask
import java.util.concurrent.TimeUnit
import java.util.logging.Logger
import v7.TaskQueue

/**
 * Runs NamedTasks on worker threads (each worker is ActionRunnable type 28): enqueue puts a task on
 * this runner's queue, makes it ready and starts a worker when none runs; a task asking for another
 * run (delay >= 0) is made ready again after that delay, on its queue's executor.
 */
class WorkerRunner(name: String) {
    @JvmField
    val logger: Logger = Logger.getLogger(name)

    @JvmField
    var activeWorkers = 0

    @JvmField
    val queue = TaskQueue(name)

    private val ready = ArrayDeque<NamedTask>()

    /** The next ready task, or null (and this worker leaves). Called under this runner's lock. */
    fun nextTask(): NamedTask? {
        val task = ready.removeFirstOrNull()
        if (task == null) {
            activeWorkers--
        }
        return task
    }

    fun enqueue(task: NamedTask) {
        val startWorker = synchronized(this) {
            task.scheduler = queue
            ready.addLast(task)
            activeWorkers == 0
        }
        if (startWorker) {
            Thread(ActionRunnable(this, 28), logger.name).start()
        }
    }

    companion object {
        /** Records the run; schedules the next one when the task asked for it. Called under the runner's lock. */
        @JvmStatic
        fun afterRun(runner: WorkerRunner, task: NamedTask, delayNanos: Long, completedNormally: Boolean) {
            task.lastRunTime = System.nanoTime()
            if (!completedNormally) {
                runner.activeWorkers--
                return
            }
            val queue = task.scheduler
            if (delayNanos >= 0 && queue != null) {
                queue.executor().schedule({ runner.enqueue(task) }, delayNanos, TimeUnit.NANOSECONDS)
            }
        }
    }
}
