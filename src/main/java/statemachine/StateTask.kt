package statemachine

/** A state machine: its state, the state it is to move to, and who hears each move. */
class StateMachine(initial: Int) {
    @Volatile
    @JvmField
    var state = initial

    @Volatile
    @JvmField
    var pendingState = initial

    @JvmField
    var onMove: ((from: Int, to: Int) -> Unit)? = null

    fun moveTo(next: Int) {
        val from = state
        state = next
        onMove?.invoke(from, next)
    }
}

/** Moves its machine to the pending state (ActionRunnable type 11). */
class StateTask(@JvmField val machine: StateMachine)
