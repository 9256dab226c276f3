package common

/** Whether some work is running; ActionRunnable type 21 clears it. */
class BusyFlag {
    @Volatile
    @JvmField
    var busy = false
}
