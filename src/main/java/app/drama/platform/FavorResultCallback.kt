package app.drama.platform

/**
 * Applies a favourite toggle's outcome (true: done).
 */
class FavorResultCallback(private val apply: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) = apply(success)
}
