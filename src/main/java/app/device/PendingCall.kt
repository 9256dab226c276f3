package app.device

/** A call kept for later; ActionRunnable type 4 executes it. */
class PendingCall(@JvmField val delegate: Delegate) {
    fun interface Delegate {
        fun execute()
    }
}
