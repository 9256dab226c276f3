/*
 * Context with no elements that acts as the identity: plus returns the other context, minusKey
 * returns itself, get always gives null and fold returns the initial value. CombinedContext
 * compares against this object by identity.
 */
package app.coroutine.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

/**
 * 不包含任何元素的协程上下文
 */
object EmptyCoroutineContext: CoroutineContext, Serializable {
    public override fun<R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = initial

    public override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null

    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this
    public override operator fun plus(context: CoroutineContext): CoroutineContext = context
    public override fun hashCode(): Int = 0
    public override fun toString(): String = "EmptyCoroutineContext"
}
