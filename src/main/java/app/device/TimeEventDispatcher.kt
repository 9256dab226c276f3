package app.device

import timer.DeferredHandler
import timer.TimeEventListener
import java.util.concurrent.CopyOnWriteArraySet

/** Gives its listeners the time every 30 s (ActionRunnable types 13 and 14 reposting themselves on messageQueue). */
class TimeEventDispatcher(@JvmField val messageQueue: DeferredHandler) {
    @JvmField
    val listeners = CopyOnWriteArraySet<TimeEventListener>()
}
