package receiver

/** Work a receiver hands to a thread (ActionRunnable type 27 executes it). */
class ReceiverTask(private val work: Runnable) {
    fun execute() {
        work.run()
    }
}
