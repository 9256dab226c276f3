/*
 * Base for named tasks whose toString returns the name, with subclasses supplying getDelay.
 */
package app.lazy

import v7.TaskQueue

abstract class NamedTask(val name: String, val enabled: Boolean) {
    var scheduler: TaskQueue? = null
    var lastRunTime: Long = -1L

    final override fun toString(): String {
        return name
    }

    abstract fun getDelay(): Long
}
