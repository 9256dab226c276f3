/*
 * Each invoke returns a new, empty, insertion-ordered LinkedHashMap.
 */
package app.device

object LinkedMapFactory : () -> Any {
    override fun invoke() = LinkedHashMap<Any, Any>()
}
