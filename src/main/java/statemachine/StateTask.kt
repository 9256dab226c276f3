package statemachine

import state.StateEvent

/**
 * A state machine: its state, the state it is to move to, and who hears each move; resume hands
 * it the next event (and the result of the step that sent it).
 */
class StateMachine(initial: Int) {
    @Volatile
    @JvmField
    var state = initial

    @Volatile
    @JvmField
    var pendingState = initial

    @JvmField
    var onMove: ((from: Int, to: Int) -> Unit)? = null

    @Volatile
    @JvmField
    var current: StateEvent? = null

    @Volatile
    @JvmField
    var lastResult: Any? = null

    @Synchronized
    fun resume(event: StateEvent, result: Unit) {
        current = event
        lastResult = result
    }

    fun moveTo(next: Int) {
        val from = state
        state = next
        onMove?.invoke(from, next)
    }
}

/** Moves its machine to the pending state (ActionRunnable type 11). */
class StateTask(@JvmField val machine: StateMachine)
