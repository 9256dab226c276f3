/*
 * Base for a single context element identified by key; folding it applies the operation exactly
 * once, to the initial value and this element.
 */
package app.coroutine.context

import kotlin.coroutines.CoroutineContext

/**
 * 基础协程上下文
 * 协程上下文对象
 * key 上下文对象的唯一标识
 */
abstract class AbstractContextElement(
    override val key: CoroutineContext.Key<*>
): CoroutineContext.Element{
    public override fun<R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        //这里Element是this，它没有后边的元素了，所以就只起到了一个初始化的作用
        return operation(initial, this)
    }
}
