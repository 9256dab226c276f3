/*
 * Holds several coroutine context elements as a left-nested chain, where each node pairs a left
 * context with one element and the leftmost end is a bare element. get walks the chain from newest
 * to oldest, fold visits oldest to newest, and minusKey rebuilds only the nodes it has to. plus
 * folds in the right side one element at a time, first dropping any element with the same key and
 * keeping the ContinuationInterceptor last so get finds it on its first step. equals compares
 * sizes and membership, so element order does not matter.
 */
package app.coroutine.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor

/**
 * 组合协程上下文
 * 继承自 协程上下文
 * 该类指定了协程上下文中的多个元素
 * left 可能是 组合协程上下文 CombinedContext，也可能是单个元素
 * element 是一个上下文元素
 */
internal class CombinedContext(private val left: CoroutineContext,
                           private val element: CoroutineContext.Element
) : CoroutineContext, Serializable {

    public override fun equals(other: Any?): Boolean {
        //第一个条件，表示当前上下文对象和传进来的上下文对象是同一个对象，直接返回 true；
        //第二个条件，表示对方也必须是 CombinedContext；
        return this === other || other is CombinedContext && run {
            // 判断 context 中的每个元素都包含在当前上下文中
            fun CombinedContext.containsAll(context: CombinedContext): Boolean {
                var cur = context
                while (true) {
                    if (!contains(cur.element)) return false
                    // 左边不是 CombinedContext 时，它就是最后一个元素
                    val next = cur.left
                    // The tail is a bare element, so it is checked the same way; e.g. ((A, B), C)
                    // checks C, then B, then A.
                    if (next !is CombinedContext) return contains(next as CoroutineContext.Element)
                    cur = next
                }
            }
            // 计算上下文中元素的个数
            fun CombinedContext.size(): Int {
                // Starts at 2 because the innermost node holds its element plus a bare-element
                // left; each further nested node adds one, so ((A, B), C) counts 3.
                var count = 2
                var cur = this
                while (true) {
                    val next = cur.left
                    if (next !is CombinedContext) return count
                    cur = next
                    count++
                }
            }
            other.size() == size() && other.containsAll(this)
        }
    }

    /**
     * 判断当前上下文是否包含该元素
     */
    private fun contains(element: CoroutineContext.Element): Boolean =
        get(element.key) == element

    /**
     * A plain sum does not depend on order, which matches equals ignoring element order.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    // 加号运算符重载
    public override operator fun plus(context: CoroutineContext): CoroutineContext {
        // 当 运算符计算 右边的上下文是空的上下文，那么就返回左边的上下文
        if (context === EmptyCoroutineContext) {
            return this
        }
        // 否则，把右边上下文的每个元素依次合并到当前上下文中
        return context.fold<CoroutineContext>(this) { acc, element ->
            // element 是右边上下文中的元素，acc 是已经合并的上下文
            val removed = acc.minusKey(element.key)
            when {
                // 去掉同 key 的元素后为空，结果就是 element 本身
                removed === EmptyCoroutineContext -> element
                else -> {
                    // 把拦截器放到最后
                    val interceptor = removed[ContinuationInterceptor]
                    // 没有拦截器
                    if (interceptor == null) CombinedContext(removed, element) else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        // 只剩 element 时，组合 element 和拦截器
                        if (left === EmptyCoroutineContext) {
                            // When only the interceptor was left besides element, the result is
                            // [element, interceptor]; otherwise element goes just before the
                            // interceptor, which stays at the end.
                            CombinedContext(element, interceptor)
                        } else CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }
        }
    }

    /**
     * 先折叠左边的上下文，再处理当前元素
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R{
        // Because the left side is folded first, ((A, B), C) applies the operation to A, then B,
        // then C.
        return operation(left.fold(initial, operation), element)
    }

    /**
     * 按 key 查找元素
     */
    public override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        //一直在CombinedContext中遍历，找到key对应的Element，否则就拿到left继续遍历
        while (true) {
            // An element's get returns it only when the key matches and returns null otherwise, so
            // the loop then moves left.
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The tail is a bare element, so its own get ends the search.
                return next[key]
            }
        }
    }

    /**
     * 去掉 key 对应的元素
     */
    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // 当前元素就是要去掉的元素，直接返回左边
        element[key]?.let { return left }
        // 从左边去掉 key 对应的元素
        val newLeft = left.minusKey(key)
        // e.g. ((A, B), C) minus B's key gets A back from the left and rebuilds as (A, C); an
        // untouched left returns this node as it is.
        return when {
            // 左边不包含该 key，不用改变
            newLeft === left -> this
            // 左边只剩空上下文，只留下当前元素
            newLeft === EmptyCoroutineContext -> element
            // 用新的左边重新组合
            else -> CombinedContext(newLeft, element)
        }
    }

    /**
     * 以 [a, b] 的形式输出所有元素
     */
    public override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
