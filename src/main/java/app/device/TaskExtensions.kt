package app.device

import app.lazy.NamedTask
import v7.TaskQueue

/** A NamedTask's queue, under the name the worker loop uses (OkHttp's Task.queue). */
internal val NamedTask.queue: TaskQueue?
    get() = scheduler

/** Runs a NamedTask once; the answer is the delay before its next run, -1 for none (OkHttp's Task.runOnce). */
internal fun NamedTask.runOnce(): Long = getDelay()
