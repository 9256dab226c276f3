/*
 * Continuation base frame that is bound to the empty coroutine context; the suppression lets it
 * extend the internal stdlib BaseContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

internal abstract class RestrictedContinuation(cont: Continuation<Any?>?) : BaseContinuationImpl(cont) {
    init {
        // A null parent passes; any other parent must carry the identical EmptyCoroutineContext
        // object, otherwise construction throws IllegalArgumentException.
        require(cont == null || cont.context === EmptyCoroutineContext) {
            "Coroutines with restricted suspension must have EmptyCoroutineContext"
        }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
